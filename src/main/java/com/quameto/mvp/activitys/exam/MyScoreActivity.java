/*
 * Supplies a subtitle string and the shared title-only layout to BaseActivity, and does nothing
 * after creation.
 */
package com.quameto.mvp.activitys.exam;

import com.quameto.BaseActivity;
import com.quameto.R;

/** My scores screen (navigation target). */
public class MyScoreActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "我的成绩";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
