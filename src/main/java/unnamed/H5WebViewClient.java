/*
 * Turns WebView navigation and loading callbacks into tagged requests (h5PageStarted,
 * h5PageFinished, h5PageUpdated, h5PageShouldLoadUrl, h5PageLoadResource, h5PageError) that carry
 * JSON params and are dispatched through SdkHolder's processor to the page's target. A few
 * external schemes are handed to the system as view intents instead. Between callbacks the client
 * keeps the received-byte count at page start, the last reported history index and an updated flag
 * set by history updates, so onPageFinished can report page size and whether the page changed.
 * Once release() clears the page, every callback stops dispatching.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebViewClient extends WebViewClient implements WebPageListener {
	/**
	 * The page whose target receives every request; it becomes null after release.
	 */
	private ApiContext page;
	/**
	 * Received-byte reading taken in onPageStarted and subtracted in onPageFinished.
	 */
	private long pageStartBytes;
	private boolean updated;
	/**
	 * History index reported by the last onPageFinished; it starts at -1, so a first finish at
	 * index 0 or later counts as updated.
	 */
	private int lastIndex;
	/**
	 * Last url passed to doUpdateVisitedHistory.
	 */
	private String currentUrl;

	public H5WebViewClient(ApiContext page) {
		this.page = page;
		this.lastIndex = -1;
	}

	public String getCurrentUrl() {
		return this.currentUrl;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (page == null || TextUtils.isEmpty(url)) {
			return true;
		}

		// external schemes are handed to the system
		if (url.startsWith("tel:") || url.startsWith("alipays://") || url.startsWith("zmverify://")
				|| url.startsWith("zmVerify://")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				page.getContext().startActivity(intent);
			} catch (Exception ignore) {
			}

			return true;
		}

		if (this.page != null) {
			Logger.get().d("jdoe", "override: " + url);
			JSONObject data = new JSONObject();
			try {
				data.put("url", url);
			} catch (JSONException ex) {
				H5Logger.debug(ex.getMessage());
			}

			RequestBuilder requestBuilder = new RequestBuilder();
			requestBuilder.withPage(this.page).withTag("h5PageShouldLoadUrl").withParams(data);
			SdkHolder.getProcessor().dispatch(this.page.getTarget(), requestBuilder.build());
		}

		return false;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (page == null) {
			return;
		}

		currentUrl = url;
		updated = true;
		JSONObject data = new JSONObject();
		try {
			data.put("url", url);
		} catch (JSONException ex) {
			H5Logger.debug(ex.getMessage());
		}

		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.withTag("h5PageUpdated").withParams(data).withPage(this.page);
		SdkHolder.getProcessor().dispatch(page.getTarget(), requestBuilder.build());
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (page == null || view == null) {
			return;
		}

		// Index 0 is used when the view is a plain WebView rather than an H5WebView.
		int webViewIndex = 0;
		if (view instanceof H5WebView) {
			webViewIndex = ((H5WebView) view).getWebViewIndex();
		}

		pageStartBytes = AndroidUtils.getRxBytes(view.getContext());

		JSONObject json = new JSONObject();
		try {
			json.put("url", url);
			json.put("webViewIndex", webViewIndex);
		} catch (JSONException ex) {
			H5Logger.debug(ex.getMessage());
		}

		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.withTag("h5PageStarted").withParams(json).withPage(page);
		SdkHolder.getProcessor().dispatch(page.getTarget(), requestBuilder.build());
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (page == null || view == null) {
			return;
		}

		long currentBytes = AndroidUtils.getRxBytes(view.getContext());
		// Counts traffic for the whole app uid between start and finish, so other downloads in
		// that span are included too; for example, 1,200,000 bytes at start and 1,450,000 now
		// gives a pageSize of 250,000.
		long pageSize = currentBytes - pageStartBytes;

		JSONObject json = new JSONObject();
		try {
			json.put("url", url);
		} catch (JSONException ex) {
			H5Logger.debug(ex.getMessage());
		}

		// a title that only repeats the host is not reported
		String title = view.getTitle();
		Uri uri = UriUtils.parseUri(url);
		if (uri != null && !TextUtils.isEmpty(title)) {
			String host = uri.getHost();
			// For example, host "a.b" with the title "a.b/x" sends a null title.
			if (!TextUtils.isEmpty(host) && title.contains(host)) {
				title = null;
			}
		}

		try {
			json.put("title", title);
			json.put("pageSize", pageSize);
		} catch (JSONException ex) {
			H5Logger.debug(ex.getMessage());
		}

		// Snapshot of the history, used for the reported index and size.
		WebBackForwardList backForwardList = view.copyBackForwardList();
		int historySize = backForwardList.getSize();
		int currentIndex = backForwardList.getCurrentIndex();
		// Set when the history index moved or the original url differs from url; cleared once
		// reported, so a later finish with neither and no history update reports false.
		if (currentIndex != lastIndex || !TextUtils.equals(view.getOriginalUrl(), url)) {
			updated = true;
			lastIndex = currentIndex;
		}

		try {
			// pageIndex is the zero-based position in the back-forward list, and historySize is
			// that list's length.
			json.put("pageIndex", currentIndex);
			json.put("pageUpdated", updated);
			json.put("historySize", historySize);
		} catch (JSONException ex) {
			H5Logger.debug(ex.getMessage());
		}
		updated = false;

		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.withTag("h5PageFinished").withPage(page).withParams(json);
		SdkHolder.getProcessor().dispatch(page.getTarget(), requestBuilder.build());
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		// When the page has no current url, nothing is reported.
		if (page == null || page.getCurrentUrl() == null) {
			return;
		}

		// only report non-local resources loaded by a local page
		if (!(page.getCurrentUrl().startsWith("file://") && !url.startsWith("file://"))) {
			return;
		}

		JSONObject json = new JSONObject();
		try {
			json.put("url", url);
		} catch (JSONException ex) {
			H5Logger.debug(ex.getMessage());
		}

		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.withTag("h5PageLoadResource").withPage(page).withParams(json);
		SdkHolder.getProcessor().dispatch(page.getTarget(), requestBuilder.build());
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
		if (page == null) {
			return;
		}

		JSONObject json = new JSONObject();
		try {
			json.put("errorCode", error.getPrimaryError());
		} catch (JSONException ex) {
			H5Logger.debug(ex.getMessage());
		}

		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.withParams(json).withPage(page).withTag("h5PageError");
		SdkHolder.getProcessor().dispatch(page.getTarget(), requestBuilder.build());
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Reports the error code together with the failing url.
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (page == null) {
			return;
		}

		JSONObject json = new JSONObject();
		try {
			json.put("errorCode", errorCode);
			json.put("url", failingUrl);
		} catch (JSONException ex) {
			H5Logger.debug(ex.getMessage());
		}

		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.withTag("h5PageError").withParams(json).withPage(page);
		SdkHolder.getProcessor().dispatch(page.getTarget(), requestBuilder.build());
	}

	@Override
	public void release() {
		this.page = null;
	}
}
