/*
 * Runnable wrapping H5WebView.innerRefresh for one view, so a refresh can be queued and run later.
 */
package unnamed;

import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

public class H5WebViewRefreshTask implements Runnable {
	final H5WebView webView;

	public H5WebViewRefreshTask(H5WebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		H5WebView.innerRefresh(this.webView);
	}
}
