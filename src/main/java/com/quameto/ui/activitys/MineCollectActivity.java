/*
 * Title-only screen whose subtitle depends on the "TAG_TYPE" extra.
 */
package com.quameto.ui.activitys;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.common.CollectTypes;

/** Collections and footprints screen (navigation target). */
public class MineCollectActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        // CollectTypes.FOOT selects the footprint title; any other value, including a missing
        // extra (which defaults to COLLECT), selects the collect title.
        return getString(getIntent().getIntExtra("TAG_TYPE", CollectTypes.COLLECT) == CollectTypes.FOOT ? R.string.home_drawer_foot : R.string.home_drawer_collect);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
