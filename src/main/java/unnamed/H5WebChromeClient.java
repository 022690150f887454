package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Takes the page script's bridge messages: a prompt() whose text is a JSON object with clientId,
 * func, param and msgType. Each goes to the page's RequestCallback; other prompts are left alone.
 */
public class H5WebChromeClient extends WebChromeClient implements WebPageListener {
    private ApiContext page;

    public H5WebChromeClient(ApiContext page) {
        this.page = page;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject data = JsonUtils.parseJson(message);
        if (page == null || data == null || !data.has("func")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        Request request = new RequestBuilder()
                .withRequestId(JsonUtils.getString(data, "clientId"))
                .withTag(JsonUtils.getString(data, "func"))
                .withParams(JsonUtils.getJsonObject(data, "param", null))
                .withMsgType(JsonUtils.getString(data, "msgType"))
                .withKeepCallback(JsonUtils.getBoolean(data, "keepCallback", false))
                .withPage(page)
                .build();
        page.getRequestCallback().receiveFromPage(request);
        result.confirm("");
        return true;
    }

    @Override
    public void release() {
        page = null;
    }
}
