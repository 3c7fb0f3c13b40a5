/*
 * Colors the status bar or makes it transparent with content drawn beneath it, through window
 * flags and system UI visibility. It also pads drawer content by the status-bar height taken from
 * the application context.
 */
package com.quameto.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quameto.AppLike;

/** 状态栏着色与沉浸 */
public class UtilsStatusBar {
    public static void setActivityStatusBarColor(Activity activity) {
        // Falls back to the fixed ARGB constant when no color is given.
        setActivityStatusBarColor(activity, 0xff00c356);
    }

    public static void setActivityStatusBarColor(Activity activity, int color) {
        // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on
        // the window, so the flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** 内容延伸到透明状态栏下 */
    public static void setActivityImmerseColor(Activity activity) {
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the reported insets from changing when bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setActivityStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static int getStatusBarHeight() {
        // Measures through the context returned by AppLike.getApp, so no Activity is needed.
        return UtilsPixel.getStatusBarHeight(AppLike.getApp());
    }

    /** 侧边栏内容让出状态栏高度 */
    public static void compatDrawerLayoutForKITKAT(ViewGroup drawerContent) {
        if (drawerContent != null) {
            // Replaces the top padding instead of adding to it, so repeated calls do not stack.
            // Left, right and bottom padding are preserved, and a null view is ignored.
            drawerContent.setPadding(drawerContent.getPaddingLeft(), getStatusBarHeight(),
                    drawerContent.getPaddingRight(), drawerContent.getPaddingBottom());
        }
    }
}
