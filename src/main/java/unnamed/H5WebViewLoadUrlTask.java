/*
 * Runnable that defers H5WebView.innerLoadUrl for one view and url, so the load can be handed
 * around and run later.
 */
package unnamed;

import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

public class H5WebViewLoadUrlTask implements Runnable {
	final H5WebView webView;
	final String url;

	public H5WebViewLoadUrlTask(H5WebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void run() {
		H5WebView.innerLoadUrl(this.webView, this.url);
	}
}
