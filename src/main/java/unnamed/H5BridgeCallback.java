/*
 * Carries messages between a web page and native handlers. receiveFromPage posts page messages to
 * the main thread for processRequest, which either completes a pending JS callback or hands the
 * request to the SDK processor. Replies built by onJson or onError go out through sendToPage and
 * invokeJavascript as a JavaScript call into the page. currentId is shared state: each process or
 * invoke step sets it, and onJson replies to whatever id was set last. After release, no message
 * is processed or sent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息执行器
 *
 */
public class H5BridgeCallback implements RequestCallback {

    /**
     * Set by release. receiveFromPage, sendToPage and processRequest check it, so tasks queued
     * before release do nothing.
     */
    private boolean released;

    /**
     * Id of the request being processed or sent. "-1" means none, and onJson refuses to reply
     * while the id holds that value.
     */
    private String currentId;

    private H5WebView webView;

    /**
     * Callbacks waiting for a page reply, keyed by request id. processRequest removes each one on
     * first use.
     */
    private Map<String, JsonCallback> callbacks;

    public H5BridgeCallback(H5WebView webView) {
        this.webView = webView;
        callbacks = new HashMap<String, JsonCallback>();
        released = false;
        currentId = "-1";
    }

    @Override
    public void receiveFromPage(Request request) {
        if (request == null || released) {
            return;
        }

        AndroidUtils.runOnMainThread(new ProcessRequestTask(this, request));
    }

    @Override
    public void sendToPage(Request request) {
        if (request == null || released) {
            Logger.get().i("mingbo", "h5 bridge is released");
            return;
        }

        String requestId = request.getRequestId();
        // A message with no usable id could not be matched to a page callback, so it is dropped.
        // "-1" is the same marker currentId starts with.
        if (TextUtils.isEmpty(requestId) || "-1".equals(requestId)) {
            Logger.get().w("mingbo", "invalid event id: " + requestId);
            return;
        }

        JsonCallback callback = request.getCallback();
        if (callback != null) {
            // Stored before sending, so the page's reply with this id goes to this callback
            // instead of the processor. A later send with the same id replaces it.
            callbacks.put(requestId, callback);
        }
        AndroidUtils.runOnMainThread(new InvokeJsTask(this, request));
    }

    @Override
    public void onError(Request request, ErrorCode error) {
        // Reports the error as a reply to the current id, with a text message and the enum's
        // ordinal.
        JSONObject data = new JSONObject();
        try {
            data.put("message", errorMessage(error));
            // The page gets the ErrorCode ordinal, so reordering the enum changes the numbers it
            // sees.
            data.put("error", error.ordinal());
            onJson(data);
        } catch (JSONException e) {
            H5Logger.debug(e.getMessage());
        }
    }

    @Override
    public void onJson(JSONObject data) {
        RequestBuilder builder = new RequestBuilder();
        if ("-1".equals(currentId)) {
            Logger.get().w("mingbo", "invalid event id");
            return;
        }
        // The reply uses the id set last, so it answers whichever request this bridge processed or
        // sent most recently.
        builder.withRequestId(currentId).withKeepCallback(false).withParams(data).withMsgType("callback");
        sendToPage(builder.build());
    }

    @Override
    public void setCurrentId(String id) {
        currentId = id;
    }

    @Override
    public void release() {
        released = true;
        webView = null;
        callbacks.clear();
        callbacks = null;
    }

    /**
     * Sets the current id first, so onJson and onError reply to this request. A pending callback
     * for the id takes the message as its answer; otherwise it is a new call for the processor.
     * Nothing happens after release.
     */
    final void processRequest(@NonNull Request request) {
        if (released) {
            return;
        }
        String id = request.getRequestId();
        setCurrentId(id);
        boolean hasCallback = callbacks.containsKey(id);
        JSONObject data = request.getParams();
        if (hasCallback) {
            // Uses remove rather than get, so a callback fires once and a second message with the
            // same id goes to the processor.
            JsonCallback callback = callbacks.remove(id);
            callback.handleJson(data);
            return;
        }
        RequestProcessor processor = SdkHolder.getProcessor();
        ErrorCode error = processor.process(this, request);
        // On failure, a second request is built from the original with the tag "h5PageJsCall". It
        // carries the error ordinal and the original tag as strings, and its own result is not
        // checked.
        if (error != ErrorCode.NONE) {
            String func = request.getTag();
            RequestBuilder builder = new RequestBuilder(request);
            JSONObject param = new JSONObject();
            try {
                param.put("error", "" + error.ordinal());
                param.put("funcName", "" + func);
                builder.withTag("h5PageJsCall");
                builder.withParams(param);
                SdkHolder.getProcessor().process(this, builder.build());
            } catch (JSONException e) {
                H5Logger.debug(e.getMessage());
            }
        }
    }

    /**
     * Wraps the request in a JSON envelope with clientId, func, param, msgType and keepCallback.
     * It escapes the envelope and loads it as a javascript: URL that calls the page bridge's
     * _invokeJS. It also sets currentId to this request's id.
     */
    final void invokeJavascript(@NonNull Request request) {
        if (webView == null) {
            return;
        }
        String id = request.getRequestId();
        setCurrentId(id);
        String func = request.getTag();
        JSONObject param = request.getParams();
        String msgType = request.getMsgType();
        boolean keepCallback = request.isKeepCallback();

        JSONObject messageData = new JSONObject();
        try {
            messageData.put("clientId", id);
            messageData.put("func", func);
            messageData.put("param", param);
            messageData.put("msgType", msgType);
            messageData.put("keepCallback", keepCallback);
            String message = JsonUtil.escape(messageData.toString());
            String js = String.format("AlipayJSBridge._invokeJS(%s)", message);
            try {
                // An exception from loadUrl is ignored; other exceptions, such as a JSON error,
                // are only logged.
                webView.loadUrl("javascript:" + js);
            } catch (Exception e) {
                // noop
            }
        } catch (Exception e) {
            H5Logger.debug(e.getMessage());
        }
    }

    /**
     * Gives the message text that onError sends; NONE and any unlisted code both get "none
     * error!".
     */
    private static String errorMessage(ErrorCode errorCode) {
        switch (errorCode) {
            case FORBIDDEN:
                return "forbidden!";
            case INVALID_PARAM:
                return "invalid parameter!";
            case NOT_FOUND:
                return "not implemented!";
            case UNKNOWN_ERROR:
                return "unknown error!";
            case NONE:
            default:
                return "none error!";
        }
    }

}
