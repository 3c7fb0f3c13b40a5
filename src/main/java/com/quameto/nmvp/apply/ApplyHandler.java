/*
 * Avatar taps go to the callback given at construction; the other handlers act on the Activity
 * behind the clicked view.
 */
package com.quameto.nmvp.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quameto.R;
import com.quameto.mvp.activitys.jxdetail.SchoolDetailFragment;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.search.RecommendSchoolBean;
import com.quameto.ui.activitys.SetCityActivity;

/** Clicks of the apply tab's title bar. */
public class ApplyHandler {

    public interface ClickCallback {
        void onClick();
    }

    private final ClickCallback mCallback;

    public ApplyHandler(ClickCallback callback) {
        mCallback = callback;
    }

    public void onAvatarClick(View view) {
        mCallback.onClick();
    }

    public void onBackClick(View view) {
        // Needs an Activity context. Clicking the exam tab in code runs the tab's own switch
        // logic, and a missing tab is a no-op.
        View examTab = ((Activity) view.getContext()).findViewById(R.id.btn_exam);
        if (examTab != null) {
            examTab.performClick();
        }
    }

    public void onCityClick(View view) {
        Activity activity = (Activity) view.getContext();
        // Request code 1 identifies the city pick in the activity's result callback.
        activity.startActivityForResult(new Intent(activity, SetCityActivity.class), 1);
    }

    public void onSchoolClick(View view, RecommendSchoolBean.SchoolInfo school) {
        // A null school is ignored; otherwise its id goes into the bundle under school_id.
        if (school != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("school_id", school.id);
            BaseNMvpActivity.startMvpActivit(view.getContext(), SchoolDetailFragment.class, bundle);
        }
    }
}
