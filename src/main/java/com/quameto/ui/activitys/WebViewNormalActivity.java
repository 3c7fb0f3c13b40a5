/*
 * Shows a CommonWebView titled by the "title" extra and loading the "url" extra.
 */
package com.quameto.ui.activitys;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.ui.views.CommonWebView;
import com.quameto.utils.UtilsApi;
import com.quameto.utils.UtilsNet;

public class WebViewNormalActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_webview_normal;
    }

    @Override
    protected void afterOnCreate() {
        // A null URL or one UtilsNet.isHttpUrl accepts is loaded as given; any other value is
        // first turned into a full address by UtilsApi.getUrl.
        String url = getIntent().getStringExtra("url");
        ((CommonWebView) findViewById(R.id.web_view)).loadWebUrl(url == null || UtilsNet.isHttpUrl(url) ? url : UtilsApi.getUrl(url));
    }
}
