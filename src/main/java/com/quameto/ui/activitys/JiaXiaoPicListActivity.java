/*
 * Title-only screen: it supplies the subtitle and the shared title-only layout, and afterOnCreate
 * adds nothing.
 */
package com.quameto.ui.activitys;

import com.quameto.BaseActivity;
import com.quameto.R;

/** 驾校相册 screen (navigation target). */
public class JiaXiaoPicListActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "驾校相册";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
