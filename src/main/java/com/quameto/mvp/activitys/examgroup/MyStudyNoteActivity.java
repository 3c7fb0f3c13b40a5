/*
 * Title-only screen: a subtitle string, the shared title-only layout, and no setup after creation.
 */
package com.quameto.mvp.activitys.examgroup;

import com.quameto.BaseActivity;
import com.quameto.R;

/** Study notes screen (navigation target). */
public class MyStudyNoteActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "学车日记";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
