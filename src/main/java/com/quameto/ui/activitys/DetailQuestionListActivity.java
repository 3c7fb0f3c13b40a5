/*
 * Hosts a QAListFragment built with the school id from the "extparam" extra.
 */
package com.quameto.ui.activitys;

import android.support.v4.app.Fragment;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.common.model.params.DetailParams;
import com.quameto.nmvp.jxdetail.qa.QAListFragment;

/** The Q&A list of the school in "extparam". */
public class DetailQuestionListActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "驾校问答";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_detail_question_list;
    }

    @Override
    protected void afterOnCreate() {
        // After recreation the fragment manager restores the fragment already in the container, so
        // a new one is added only on first creation.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_detail_question) == null) {
            DetailParams params = (DetailParams) getIntent().getSerializableExtra("extparam");
            Fragment fragment = new QAListFragment();
            // The id is handed to the fragment as a string.
            fragment.setArguments(QAListFragment.getQAListFragmentBundle(String.valueOf(params.id)));
            // commitNow runs the transaction synchronously, so the fragment is attached before
            // afterOnCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_detail_question, fragment).commitNow();
        }
    }
}
