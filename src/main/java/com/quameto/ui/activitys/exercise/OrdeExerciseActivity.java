package com.quameto.ui.activitys.exercise;

import com.quameto.R;

/** Order practice: all questions of the car type and kemu in bank order. */
public class OrdeExerciseActivity extends ExerciseActivity {

    @Override
    protected String getSubTitle() {
        return getString(R.string.action_title_order);
    }
}
