/*
 * Question list for one school, whose id comes from the "jxid" argument built by
 * getQAListFragmentBundle. It registers with AccountUtils from onCreate to onDestroy. It also
 * marks itself user-visible as soon as its activity exists.
 */
package com.quameto.nmvp.jxdetail.qa;

import android.os.Bundle;

import com.quameto.R;
import com.quameto.common.account.AccountUtils;

/** A school's Q&A list ("jxid"); it loads once shown and again on login. */
public class QAListFragment extends QuestionListFragment {

    public static Bundle getQAListFragmentBundle(String jxid) {
        Bundle bundle = new Bundle();
        bundle.putString("jxid", jxid);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountUtils.addListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the hint itself here instead of waiting for a host to set it.
        setUserVisibleHint(true);
    }

    @Override
    public void onDestroy() {
        AccountUtils.removeListener(this);
        super.onDestroy();
    }

    @Override
    public int getType() {
        return TYPE_ASK;
    }

    @Override
    public int getTips() {
        return R.string.qa_tips_school;
    }

    @Override
    public String getJxId() {
        // null when the fragment was created without arguments.
        return getArguments() == null ? null : getArguments().getString("jxid");
    }
}
