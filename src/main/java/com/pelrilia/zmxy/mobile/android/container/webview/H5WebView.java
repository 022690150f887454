package com.pelrilia.zmxy.mobile.android.container.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.AndroidUtils;
import unnamed.H5WebViewLoadUrlTask;

/**
 * The page's web view. Loads always run on the main thread, whichever thread asks.
 */
public class H5WebView extends WebView {
    private static int createdViews;

    private final int webViewIndex;

    public H5WebView(Context context) {
        super(context);
        synchronized (H5WebView.class) {
            webViewIndex = createdViews++;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        AndroidUtils.runOnMainThread(new H5WebViewLoadUrlTask(this, url));
    }

    public static void innerLoadUrl(H5WebView webView, String url) {
        webView.loadNow(url);
    }

    public static void innerRefresh(H5WebView webView) {
        webView.reload();
    }

    private void loadNow(String url) {
        super.loadUrl(url);
    }

    /**
     * The number of web views made before this one in the process.
     */
    public int getWebViewIndex() {
        return webViewIndex;
    }

    public void release() {
        stopLoading();
        destroy();
    }
}
