/*
 * Practice page: tapping an option answers it, and a done question shows its marks and a
 * right-or-wrong line. Single choice answers on the first tap; multiple choice collects taps in a
 * bit mask and answers through the confirm button.
 */
package com.quameto.ui.fragment.exerices;

import android.view.View;

import com.quameto.R;
import com.quameto.bean.Question;

/** Practice mode: a tap answers (multiple choice: taps pick, the confirm button answers). */
public class PraticeFragment extends QuestionBaseFragment {
    private View mConfirm;
    /**
     * Bit mask of multiple-choice picks, with bit i for option i; taps on options 0 and 2 give
     * 0b101 = 5.
     */
    private int mPicked;

    @Override
    protected void bindViews(View view) {
        mConfirm = view.findViewById(R.id.btn_confirm_answer);
        mConfirm.setOnClickListener(this);
        // Called last because super binds the question and calls bindAnswer, which already reads
        // mConfirm.
        super.bindViews(view);
    }

    @Override
    protected void bindAnswer() {
        mConfirm.setVisibility(View.GONE);
        mResult.setVisibility(mQuestion.isDone() ? View.VISIBLE : View.GONE);
        if (mQuestion.isDone()) {
            markOptions(mQuestion.getExtraInfo().getSelected());
            mResult.setText(mQuestion.isRight() ? getString(R.string.question_right)
                    : getString(R.string.question_wrong, Question.letters(mQuestion.getAnswer())));
        }
    }

    @Override
    public void onClick(View v) {
        if (mQuestion.isDone()) {
            return;
        }
        if (v == mConfirm) {
            check(mPicked);
        } else if (mQuestion.getType() == Question.TYPE_MULTI) {
            int bit = 1 << (Integer) v.getTag();
            mPicked ^= bit;
            v.setSelected((mPicked & bit) != 0);
            mConfirm.setVisibility(mPicked != 0 ? View.VISIBLE : View.GONE);
        } else {
            check(1 << (Integer) v.getTag());
        }
    }

    private void check(int chosen) {
        mQuestion.getExtraInfo().setSelected(chosen);
        bindAnswer();
        getBase().onCheckQuestion(mQuestion);
    }
}
