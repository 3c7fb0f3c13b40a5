/*
 * Same container screen, started with extra intent flags and no title. It hides the title bar row
 * (the parent of the title text view) in landscape and shows it in any other orientation.
 */
package com.quameto.nmvp.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quameto.R;

/** 可横竖屏切换的容器（视频）：横屏时隐藏标题栏 */
public class BaseOrientationNMvpActivity extends BaseNMvpActivity {

    public static void startMvpActivitWithFlag(Context context, Class<? extends Fragment> fragment, Bundle args, int flags) {
        // The caller's flags are added on top of any flags that buildIntent set.
        context.startActivity(buildIntent(context, BaseOrientationNMvpActivity.class, fragment, null, args).addFlags(flags));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View titleBar = (View) findViewById(R.id.tv_base_title).getParent();
        titleBar.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }
}
