/*
 * Reports one ad impression when an html ad page finishes loading. onPageFinished sends the
 * request id through MixAdPresenter.report, and the mReported flag stops later finishes on the
 * same client instance from reporting again.
 */
package com.quameto.nmvp.banner;

import android.webkit.WebView;

import com.quameto.ui.views.WebViewClientAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * html 广告页：页面加载完成时上报一次展示
 */
public class AdWebViewClient extends WebViewClientAdapter {
    private final String mRequestId;
    private boolean mReported;

    public AdWebViewClient(String requestId) {
        mRequestId = requestId;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // With a null request id nothing is ever reported, and the flag stays false.
        if (!mReported && mRequestId != null) {
            mReported = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("requestid", mRequestId);
            MixAdPresenter.report("home/ad_show", params);
        }
    }
}
