/*
 * One pager page for a question: it builds the title, the option rows and the explanation from the
 * Question at the activity's list index given as argument, then lets the subclass mark answers in
 * bindAnswer. Options are indexed 0, 1, 2…, and every answer, selection and removed set is an int
 * bit mask with bit i for option i. Explanation visibility and removed options are written back
 * into the question's extra info, so a rebuilt page shows the same state.
 */
package com.quameto.ui.fragment.exerices;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.bean.Question;
import com.quameto.ui.activitys.exercise.QuestionBaseActivity;

/**
 * One page of the question pager: the question, its options and the explanation. The question is
 * the activity's list item at the "position" argument.
 */
public abstract class QuestionBaseFragment extends Fragment implements View.OnClickListener {
    public static final String ARG_POSITION = "position";

    protected Question mQuestion;
    protected LinearLayout mOptions;
    protected TextView mResult;
    private TextView mTitle;
    private View mExplain;
    /**
     * Last keyword passed to showKeyword, applied again whenever a new question is bound.
     */
    private String mKeyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        bindViews(view);
        return view;
    }

    protected void bindViews(View view) {
        mTitle = (TextView) view.findViewById(R.id.tv_question);
        mOptions = (LinearLayout) view.findViewById(R.id.ll_options);
        mResult = (TextView) view.findViewById(R.id.tv_result);
        mExplain = view.findViewById(R.id.ll_explain);
        int position = getArguments().getInt(ARG_POSITION);
        // An index past the end of the list binds nothing and leaves mQuestion null.
        if (position < getBase().getQuestions().size()) {
            onReceiveData(getBase().getQuestions().get(position));
        }
    }

    protected QuestionBaseActivity getBase() {
        return (QuestionBaseActivity) getActivity();
    }

    public void onReceiveData(Question question) {
        mQuestion = question;
        // Runs after mQuestion is set because it reads the question text.
        showKeyword(mKeyword);
        mOptions.removeAllViews();
        // Rows are rebuilt from scratch on each bind; the label is the letter from 'A' plus the
        // index, and the tag holds the index that click handlers shift into a bit.
        for (int i = 0; i < question.getOptions().size(); i++) {
            TextView option = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_question_option, mOptions, false);
            option.setText((char) ('A' + i) + ". " + question.getOptions().get(i));
            option.setTag(i);
            option.setOnClickListener(this);
            // Options already removed by removeOption stay hidden; with removed 0b0100, option C
            // is gone.
            option.setVisibility((question.getExtraInfo().getRemoved() & (1 << i)) != 0 ? View.GONE : View.VISIBLE);
            mOptions.addView(option);
        }
        ((TextView) mExplain.findViewById(R.id.tv_explain)).setText(getString(R.string.question_explain, Question.letters(question.getAnswer()), question.getExplain()));
        mExplain.setVisibility(question.getExtraInfo().isExplainshow() ? View.VISIBLE : View.GONE);
        bindAnswer();
    }

    /** Marks the options and the result line as this mode shows them. */
    protected abstract void bindAnswer();

    /** Colours the right options green and the chosen wrong ones red. */
    protected void markOptions(int chosen) {
        // Answer bits win over chosen bits: with answer 0b011 and chosen 0b110, A and B turn
        // green, C turns red and D keeps the normal colour.
        for (int i = 0; i < mOptions.getChildCount(); i++) {
            int bit = 1 << i;
            int color = R.color.question_option;
            if ((mQuestion.getAnswer() & bit) != 0) {
                color = R.color.question_right;
            } else if ((chosen & bit) != 0) {
                color = R.color.question_wrong;
            }
            ((TextView) mOptions.getChildAt(i)).setTextColor(getResources().getColor(color));
        }
    }

    public void showExplain() {
        setExplain(true);
    }

    public void hideExplain() {
        setExplain(false);
    }

    private void setExplain(boolean show) {
        mQuestion.getExtraInfo().setExplainshow(show);
        mExplain.setVisibility(show ? View.VISIBLE : View.GONE);
        // Only the page the activity treats as current reports the change, so neighbouring pages
        // kept by the pager do not drive the activity's explain state.
        if (getBase().getCurQuestionFragment() == this) {
            getBase().onShowExplain(show);
        }
    }

    /** Highlights the keyword in the question; null clears it. */
    public void showKeyword(String keyword) {
        mKeyword = keyword;
        String text = mQuestion.getQuestion();
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is coloured; an empty or null keyword leaves plain text.
        int start = keyword == null || keyword.isEmpty() ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTitle.setText(span);
    }

    /** Hides one wrong option while two or more wrong ones show; false when none can go. */
    public boolean removeOption() {
        if (mQuestion.isDone()) {
            return false;
        }
        int wrong = -1;
        int left = 0;
        for (int i = 0; i < mOptions.getChildCount(); i++) {
            // Counts visible options outside the answer mask and keeps the highest such index as
            // the one to hide.
            if ((mQuestion.getAnswer() & (1 << i)) == 0 && mOptions.getChildAt(i).getVisibility() == View.VISIBLE) {
                wrong = i;
                left++;
            }
        }
        // Example: answer 0b0010 with four visible options leaves wrong options 0, 2 and 3, so
        // left is 3 and option 3 (D) is hidden; with a single wrong option left, nothing is
        // removed.
        if (left < 2) {
            return false;
        }
        mQuestion.getExtraInfo().setRemoved(mQuestion.getExtraInfo().getRemoved() | (1 << wrong));
        mOptions.getChildAt(wrong).setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onClick(View v) {
    }
}
