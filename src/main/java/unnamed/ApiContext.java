package unnamed;

import android.content.Context;

import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

/**
 * One web page node; H5PageContext keeps its web view, bridge callback and owning session here.
 */
public interface ApiContext extends TreeNode, WebPageListener {

    ApiEvent getSession();

    Context getContext();

    RequestCallback getRequestCallback();

    String getCurrentUrl();

    H5WebView getWebView();

    void loadUrl(String url);

    boolean close();

    /**
     * Where the page's native events are sent.
     */
    RequestProcessor getDispatcher();

    /**
     * The node the page's events start at: the page itself.
     */
    TreeNode getTarget();

}
