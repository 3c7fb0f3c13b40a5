/*
 * Title-only screen: it supplies the user-centre subtitle and the shared layout, and afterOnCreate
 * adds nothing.
 */
package com.quameto.ui.activitys;

import com.quameto.BaseActivity;
import com.quameto.R;

/** User centre screen (navigation target). */
public class UcenterActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "个人中心";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
