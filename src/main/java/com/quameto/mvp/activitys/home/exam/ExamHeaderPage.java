/*
 * Builds one header view for a kemu fixed at construction: the title is the kemu-th entry of a
 * string array, and each of the four entries is shown or hidden by kemu and wired to the same
 * click handler. Clicks on the practice entries start their screens for a result under
 * REQUEST_PRACTICE, while the self-study exam opens without a result.
 */
package com.quameto.mvp.activitys.home.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.mvp.activitys.selfexam.SelfExamActivity;
import com.quameto.ui.activitys.exercise.ChapterQuestionActivity;
import com.quameto.ui.activitys.exercise.ExercisePlaceActivity;
import com.quameto.ui.activitys.exercise.OrdeExerciseActivity;

/**
 * Header of an exam page: its title and entries. Kemu 1 and 4 and the qualification page (kemu
 * 0) practise; kemu 1 and 4 also have the local questions; kemu 1 and 5 the self-study exam.
 * Practice returns with request 1, which refreshes the tip strip.
 */
public class ExamHeaderPage extends BasePage implements View.OnClickListener {

    public static final int REQUEST_PRACTICE = 1;
    private final int kemu;

    public ExamHeaderPage(int kemu) {
        this.kemu = kemu;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.basepage_exam_header, container, false);
        ((TextView) root.findViewById(R.id.exam_header_title)).setText(root.getResources().getStringArray(R.array.exam_header_titles)[kemu]);
        // Example: kemu 2 or 3 is false here and on both lines below, so only the title stays
        // visible.
        boolean practice = kemu == 0 || kemu == 1 || kemu == 4;
        show(root, R.id.exam_questions_exercise, practice);
        show(root, R.id.exam_chapter_exercise, practice);
        show(root, R.id.exam_place_exercise, kemu == 1 || kemu == 4);
        show(root, R.id.exam_self_exam, kemu == 1 || kemu == 5);
        return root;
    }

    private void show(View root, int id, boolean visible) {
        View entry = root.findViewById(id);
        entry.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hidden entries get the listener too; as GONE views they take no taps.
        entry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_questions_exercise:
                startActivityForResult(new Intent(getContext(), OrdeExerciseActivity.class).putExtra("enterFromButton", true), REQUEST_PRACTICE);
                break;
            case R.id.exam_chapter_exercise:
                startActivityForResult(new Intent(getContext(), ChapterQuestionActivity.class), REQUEST_PRACTICE);
                break;
            case R.id.exam_place_exercise:
                // The tapped entry's own label is saved as the action title before the place
                // screen opens, which relies on that entry being a TextView.
                AppPreferences.setActionTitle(getContext(), ((TextView) v).getText().toString());
                startActivityForResult(new Intent(getContext(), ExercisePlaceActivity.class)
                        .putExtra("kemuType", AppPreferences.getKemuType(getContext()))
                        .putExtra("car_ype", AppPreferences.getCarType(getContext())), REQUEST_PRACTICE);
                break;
            case R.id.exam_self_exam:
                // Started through the context with no request code, so this screen reports no
                // result back to the page.
                getContext().startActivity(new Intent(getContext(), SelfExamActivity.class));
                break;
        }
    }
}
