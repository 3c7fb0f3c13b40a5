package com.quameto.ui.fragment.exerices;

import android.view.View;

/** Recite mode: the answer is marked and the explanation shows; options take no taps. */
public class BeitiFragment extends QuestionBaseFragment {

    @Override
    protected void bindAnswer() {
        markOptions(0);
        mResult.setVisibility(View.GONE);
        if (!mQuestion.getExtraInfo().isExplainshow()) {
            showExplain();
        }
    }
}
