/*
 * Answers "h5PageLoadUrl" by loading the given url into the page's web view; the page is held
 * until release clears it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Loads the page's address into its web view.
 */
public class WebViewPlugin implements JsPlugin {
    private ApiContext page;

    public WebViewPlugin(ApiContext page) {
        this.page = page;
    }

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add("h5PageLoadUrl");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback callback) {
        return false;
    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        String url = request.getParams().optString("url");
        // optString gives "" for a missing url, so a missing or empty url, a released plugin or a
        // page without a web view all return false and leave the request unhandled.
        if (page == null || page.getWebView() == null || TextUtils.isEmpty(url)) {
            return false;
        }
        page.getWebView().loadUrl(url);
        return true;
    }

    @Override
    public void release() {
        page = null;
    }
}
