package com.quameto.ui.activitys;

import com.quameto.BaseActivity;
import com.quameto.R;

/** Collections and footprints screen (navigation target). */
public class MineCollectActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "我的收藏";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
