/*
 * Shows the summary after a practice session. It reads the counts from the intent's extras and
 * formats them into three text views: done, right and wrong; the time text; and overall progress.
 */
package com.quameto.ui.activitys.exercise;

import android.content.Intent;
import android.widget.TextView;

import com.quameto.BaseActivity;
import com.quameto.R;

/** The summary after a practice session, from the counts ExerciseActivity passes. */
public class ExerciseCenterActivity extends BaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_exercise_center;
    }

    @Override
    protected String getSubTitle() {
        return getString(R.string.exercise_center_title);
    }

    @Override
    protected void afterOnCreate() {
        Intent intent = getIntent();
        // A missing int extra reads as 0, so a bare intent shows zeros everywhere.
        int done = intent.getIntExtra("doQuestionCount", 0);
        // The right count shown is done minus wrong: 20 done with 3 wrong gives 20, 17 and 3.
        int wrong = intent.getIntExtra("errorQuestionSize", 0);
        ((TextView) findViewById(R.id.tv_center_done)).setText(getString(R.string.center_done, done, done - wrong, wrong));
        ((TextView) findViewById(R.id.tv_center_time)).setText(getString(R.string.center_time, intent.getStringExtra("timeDesc")));
        ((TextView) findViewById(R.id.tv_center_progress)).setText(getString(R.string.center_progress,
                intent.getIntExtra("allDoQuestionCount", 0), intent.getIntExtra("allQuestionCount", 0)));
    }
}
