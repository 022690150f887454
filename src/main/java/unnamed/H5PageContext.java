/*
 * Builds one web page inside a fragment and makes it a node of the request tree. The constructor
 * creates the web view and its bridge, looks up the session named by the bundle's sessionId, and
 * registers the page's plugins. It then adds the page to that session and turns the bundle's url
 * and backBehavior entries into requests for the shared processor. loadUrl and close also send
 * tagged requests, so the plugin that takes each tag does the actual work. close works only once,
 * and release then drops every reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5page节点
 *
 */
public class H5PageContext extends BaseNode implements ApiContext{

    private PageFragment pageFragment;

    private Context context;

    private H5WebChromeClient webChromeClient;

    private H5WebViewClient webViewClient;

    private RequestCallback requestCallback;

    private H5WebView webView;

    private ApiEvent session;

    private Bundle bundle;

    /**
     * Set by the first close, so later calls return false and skip every close step.
     */
    boolean closed;

    /**
     * With no extras, the hosting activity's intent extras are used; an empty bundle stands in
     * when both are missing.
     */
    public H5PageContext(PageFragment pageFragment, Bundle extras) {
        this.pageFragment = pageFragment;
        context = pageFragment.getActivity();
        closed = false;
        bundle = extras;
        if (bundle == null) {
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            bundle = intent.getExtras();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The plugins and init requests come after the views and session: dispatchInitEvents runs
        // last, once the session is bound and the plugins are in place.
        createViews();
        bindSession();
        registerPlugins();
        dispatchInitEvents();
    }

    private void dispatchInitEvents() {
        if (session != null) {
            // Adds the page before its requests are queued. Those requests set no node, so
            // DefaultRequestProcessor aims them at the current session's top page.
            session.addPage(this);
        }
        // Keys other than url and backBehavior leave action null and send nothing, as does a url
        // key with an empty value. The bundle's key order decides which request is queued first.
        Set<String> keys = this.bundle.keySet();
        for (String key : keys) {
            String action = null;
            JSONObject param = new JSONObject();
            if ("url".equals(key)) {
                String url = this.bundle.getString(key);
                if (!TextUtils.isEmpty(url)) {
                    action = "h5PageLoadUrl";
                    try {
                        param.put("url", url);
                        // publicId may be absent. getString then gives null, and JSONObject.put
                        // with a null value removes the key, so the param holds only url.
                        String pid = this.bundle.getString("publicId");
                        param.put("publicId", pid);
                    } catch (JSONException e) {
                        H5Logger.debug(e.getMessage());
                        // Skips the key rather than sending a request with a partial param.
                        continue;
                    }
                }
            } else if ("backBehavior".equals(key)) {
                String behavior = this.bundle.getString(key);
                action = "h5PageBackBehavior";
                try {
                    param.put("backBehavior", behavior);
                } catch (JSONException e) {
                    H5Logger.debug(e.getMessage());
                    continue;
                }
            }
            if (!TextUtils.isEmpty(action)) {
                RequestBuilder builder = new RequestBuilder();
                builder.withTag(action).withParams(param);
                Request request = builder.build();
                RequestProcessor processor = SdkHolder.getProcessor();
                // The page's own bridge is the callback, so errors go back to this page as JSON.
                processor.process(getRequestCallback(), request);
            }
        }
    }

    /**
     * Plugins go into this node's own PluginManager, so they only see requests whose target is
     * this page or a node below it.
     */
    private void registerPlugins() {
        // 添加功能插件
        PluginManager pluginManager = getPluginManager();
        pluginManager.addPlugin(new PageLifecyclePlugin(this));
        pluginManager.addPlugin(new NavigationPlugin(this));
        pluginManager.addPlugin(new ToolbarPlugin(this));
        pluginManager.addPlugin(new FragmentPlugin(pageFragment));
        pluginManager.addPlugin(new WebViewPlugin(this));
    }

    /**
     * A null or unmatched sessionId still yields a session when the manager is a
     * SessionManagerImpl, because its getSession creates one. With no manager, session stays null
     * and the page joins no session.
     */
    private void bindSession() {
        String sessionId = bundle.getString("sessionId");
        SessionManager sessionManager = SdkHolder.getSessionManager();
        if (sessionManager != null) {
            session = sessionManager.getSession(sessionId);
        }
    }

    /**
     * Both clients get this page so the web view's events reach it. The bridge wraps the same web
     * view that invokeJavascript loads script into.
     */
    private void createViews() {
        webView = new H5WebView(context);
        webViewClient = new H5WebViewClient(this);
        webView.setWebViewClient(webViewClient);
        webChromeClient = new H5WebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);

        // 创建消息执行器
        requestCallback = new H5BridgeCallback(webView);
    }

    @Override
    public ApiEvent getSession() {
        return session;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public RequestCallback getRequestCallback() {
        return requestCallback;
    }

    @Override
    public String getCurrentUrl() {
        // Empty string once release has cleared the client.
        return webViewClient != null ? webViewClient.getCurrentUrl() : "";
    }

    @Override
    public H5WebView getWebView() {
        return webView;
    }

    @Override
    public RequestProcessor getDispatcher() {
        // Looked up on each call, not cached.
        return SdkHolder.getProcessor();
    }

    @Override
    public TreeNode getTarget() {
        return this;
    }

    /**
     * Sends h5PageLoadUrl aimed at this node instead of calling the web view, so a plugin in this
     * page's chain does the load. Unlike the init request, it sends no publicId.
     */
    @Override
    public void loadUrl(String url) {
        JSONObject param = new JSONObject();
        try {
            param.put("url", url);
            RequestBuilder builder = new RequestBuilder();
            builder.withTag("h5PageLoadUrl").withNode(this).withParams(param);
            Request request = builder.build();
            SdkHolder.getProcessor().process(requestCallback, request);
        } catch (JSONException e) {
            H5Logger.debug(e.getMessage());
        }
    }

    @Override
    public boolean close() {
        if (closed) {
            return false;
        }
        closed = true;
        if (webView != null) {
            try {
                // Turns off JavaScript and hides the keyboard. Any exception here is ignored so
                // the close goes on.
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(false);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            } catch (Exception e) {
                // noop
            }
        }
        RequestBuilder builder = new RequestBuilder();
        // h5PageClosed is aimed at this page. When the processor is null, no event is sent and the
        // close still goes on.
        builder.withTag("h5PageClosed").withNode(this);
        RequestProcessor processor = SdkHolder.getProcessor();
        if (processor != null) {
            Request request = builder.build();
            processor.process(this.getRequestCallback(), request);
        }
        if (context != null) {
            boolean shouldFinish = true;
            // The activity finishes unless its navigator reports the fragment removed; an
            // IllegalStateException during removal also leads to finishing.
            if (context instanceof SDKActivity && pageFragment != null) {
                try {
                    shouldFinish = !((SDKActivity)context).getNavigator().pop(pageFragment);
                } catch (IllegalStateException e) {
                    // noop
                }
            }
            if (shouldFinish) {
                ((Activity) context).finish();
            }
        }
        // Returns whether the session removed this page, or false with no session. close itself
        // does not call release.
        if (session != null) {
            return session.removePage(this);
        }
        return false;
    }

    @Override
    public void release() {
        // Call only once and only after the constructor has finished: each field is used without a
        // null check and then cleared. The base node's plugins go last.
        webViewClient.release();
        webViewClient = null;
        webChromeClient.release();
        webChromeClient = null;
        requestCallback.release();
        requestCallback = null;
        bundle = null;
        context = null;
        session = null;
        webView.release();
        webView = null;
        super.release();
    }

}
