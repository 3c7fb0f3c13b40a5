/*
 * Title-only screen: it supplies the coach-centre subtitle and the shared layout, and
 * afterOnCreate adds nothing.
 */
package com.quameto.ui.activitys.account.coach;

import com.quameto.BaseActivity;
import com.quameto.R;

/** Coach centre screen (navigation target). */
public class CoachMineCenterActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "教练中心";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
