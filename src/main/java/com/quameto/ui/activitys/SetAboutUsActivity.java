/*
 * Title-only screen: it supplies the subtitle and the shared title-only layout, and afterOnCreate
 * adds nothing.
 */
package com.quameto.ui.activitys;

import com.quameto.BaseActivity;
import com.quameto.R;

public class SetAboutUsActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "关于我们";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
