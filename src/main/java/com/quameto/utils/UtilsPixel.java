/*
 * Converts dp to pixels and reads screen and status-bar sizes from the context's current
 * DisplayMetrics. The values therefore follow the configuration of the context passed in.
 */
package com.quameto.utils;

import android.content.Context;

/** 像素换算与屏幕尺寸 */
public class UtilsPixel {
    public static int fromDipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. With
        // density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen. In that case a 24 dp
        // default is used, which is 72 px at density 3.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : fromDipToPx(context, 24);
    }
}
