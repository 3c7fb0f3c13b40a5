/*
 * Opens ApplyFragment titled 报名 with apply_source 2; the coach list header's handler passes 3, so
 * the two entries stay distinct.
 */
package com.quameto.nmvp.apply;

import android.os.Bundle;
import android.view.View;

import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxdetail.ApplyFragment;

/** Apply entry of the school list header. */
public class ApplyHeaderHandler {
    public void onApplyClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("apply_source", 2);
        BaseNMvpActivity.startMvpActivit(view.getContext(), ApplyFragment.class, "报名", bundle);
    }
}
