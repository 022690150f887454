package unnamed;

import android.support.annotation.NonNull;

import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

/**
 * The title bar's back (and the back key): back in the web history, or closes the page when there
 * is none. A backBehavior of "pop" always closes the page.
 */
public class ToolbarPlugin implements JsPlugin {
    private ApiContext page;

    private String backBehavior = "back";

    public ToolbarPlugin(ApiContext page) {
        this.page = page;
    }

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add("h5PageBackBehavior");
        actions.add("title_bar_back");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback callback) {
        return false;
    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        if (page == null) {
            return false;
        }
        if ("h5PageBackBehavior".equals(request.getTag())) {
            backBehavior = request.getParams().optString("backBehavior", "back");
            return true;
        }
        H5WebView webView = page.getWebView();
        if (!"pop".equals(backBehavior) && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            page.close();
        }
        return true;
    }

    @Override
    public void release() {
        page = null;
    }
}
