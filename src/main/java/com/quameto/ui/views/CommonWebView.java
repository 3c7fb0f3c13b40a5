/*
 * Wraps a WebView and a horizontal indeterminate progress bar in a frame and forwards a chosen set
 * of WebView calls to the inner view. The attached WebViewClientAdapter gets a reference to this
 * frame and calls showLoading, which is gated by isShowLoading.
 */
package com.quameto.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A WebView (JavaScript on) with an optional loading bar on top, driven by its client. */
public class CommonWebView extends FrameLayout {
    private final WebView webView;
    private final ProgressBar loading;
    /**
     * When false, showLoading never reveals the bar, whatever the client asks.
     */
    private boolean isShowLoading = true;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The WebView is added first so the bar, added after it, draws on top.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        loading.setIndeterminate(true);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // A default client is attached at once so loading feedback works even if none is set
        // later.
        setCommonWebViewClient(new WebViewClientAdapter());
    }

    public void setIsShowLoading(boolean show) {
        isShowLoading = show;
        if (!show) {
            loading.setVisibility(GONE);
        }
    }

    void showLoading(boolean show) {
        loading.setVisibility(show && isShowLoading ? VISIBLE : GONE);
    }

    public void setCommonWebViewClient(WebViewClientAdapter client) {
        // attach runs before the client is installed, so the client already knows its frame when
        // the first page event arrives.
        client.attach(this);
        webView.setWebViewClient(client);
    }

    public void loadWebUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadHtml(String html, String mimeType, String encoding) {
        webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
    }

    public boolean canWebGoBack() {
        return webView.canGoBack();
    }

    public void webGoBack() {
        webView.goBack();
    }

    public void onWebPause() {
        webView.onPause();
    }

    public void onWebResume() {
        webView.onResume();
    }

    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm) {
        webView.getSettings().setLayoutAlgorithm(algorithm);
    }

    public void setWebHorizontalScrollBarEnabled(boolean enabled) {
        webView.setHorizontalScrollBarEnabled(enabled);
    }

    public void setWebVerticalScrollBarEnabled(boolean enabled) {
        webView.setVerticalScrollBarEnabled(enabled);
    }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        webView.setOnTouchListener(listener);
    }
}
