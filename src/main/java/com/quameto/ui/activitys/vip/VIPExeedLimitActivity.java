/*
 * Shows a screen whose subtitle and layout come from BaseActivity's getSubTitle and
 * getContentResId hooks, with a close button that finishes it.
 */
package com.quameto.ui.activitys.vip;

import android.view.View;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.common.DelayedHandler;
import com.quameto.mvp.model.EventMessages;

import org.greenrobot.eventbus.EventBus;

public class VIPExeedLimitActivity extends BaseActivity {

    private DelayedHandler handler = new DelayedHandler();

    @Override
    protected String getSubTitle() {
        return getString(R.string.title_exceed_limit);
    }

    @Override
    protected void afterOnCreate() {
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_vip_exceed_limit;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts StateChangeEvent(false) to the default EventBus half a second after every start,
        // including each return from the background.
        handler.runDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessages.StateChangeEvent(false));
            }
        }, 500);
    }
}
