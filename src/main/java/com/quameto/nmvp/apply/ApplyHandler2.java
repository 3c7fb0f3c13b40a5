/*
 * Opens ApplyFragment titled 报名 with apply_source 3 in its bundle; the school list header's
 * handler passes 2 instead.
 */
package com.quameto.nmvp.apply;

import android.os.Bundle;
import android.view.View;

import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxdetail.ApplyFragment;

/** Apply entry of the coach list header. */
public class ApplyHandler2 {
    public void onApplyClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("apply_source", 3);
        BaseNMvpActivity.startMvpActivit(view.getContext(), ApplyFragment.class, "报名", bundle);
    }
}
