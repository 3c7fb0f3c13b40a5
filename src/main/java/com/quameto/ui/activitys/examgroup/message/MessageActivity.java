/*
 * Screen with a fixed title, set by getSubTitle, and a title-only layout; afterOnCreate does
 * nothing, so it shows no messages.
 */
package com.quameto.ui.activitys.examgroup.message;

import com.quameto.BaseActivity;
import com.quameto.R;

/** Messages screen (navigation target). */
public class MessageActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "我的消息";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
