/*
 * Base fragment whose writeToStatistical hands an event to EventTracker with the host activity;
 * onClick does nothing by default.
 */
package com.quameto.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quameto.statistics.EventTracker;

/** Fragment 基类：统计；子类按需重写 onClick */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected void writeToStatistical(String event, boolean isOperation) {
        EventTracker.track(getActivity(), event, isOperation);
    }

    @Override
    public void onClick(View v) {
    }
}
