/*
 * Title-only screen with a static launcher that carries car statistics.
 */
package com.quameto.ui.activitys;

import android.content.Context;
import android.content.Intent;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.mvp.activitys.buycar.CarStatistics;

/** New car screen (navigation target). */
public class NewCarActivity extends BaseActivity {

    /**
     * Starts this screen with the CarStatistics object under "car_statistics". A non-Activity
     * context needs Intent.FLAG_ACTIVITY_NEW_TASK to start an activity, and no flag is added here.
     */
    public static void startMyself(Context context, CarStatistics statistics) {
        context.startActivity(new Intent(context, NewCarActivity.class).putExtra("car_statistics", statistics));
    }

    @Override
    protected String getSubTitle() {
        return "新车";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void afterOnCreate() {
    }
}
