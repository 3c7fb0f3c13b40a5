/*
 * Screen with a fixed title, set by getSubTitle, and a title-only layout; afterOnCreate adds
 * nothing.
 */
package com.quameto.ui.activitys.vip;

import com.quameto.BaseActivity;
import com.quameto.R;

public class SuccessGetVipActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "开通成功";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
