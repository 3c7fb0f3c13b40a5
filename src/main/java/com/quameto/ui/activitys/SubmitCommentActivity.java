/*
 * Title-only screen: it supplies the comment-writing subtitle and the shared layout, and
 * afterOnCreate adds nothing.
 */
package com.quameto.ui.activitys;

import com.quameto.BaseActivity;
import com.quameto.R;

/** 写评价 screen (navigation target). */
public class SubmitCommentActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "写评价";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
