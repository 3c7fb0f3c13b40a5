/*
 * Static resource lookups through the application object from AppLike.getApp(), for callers
 * without a Context; getColor uses the Resources call that takes no theme.
 */
package com.quameto.mvp.activitys.home;

import com.quameto.AppLike;

/** 读取应用资源 */
public class ResourceUtils {
    public static String getString(int resId) {
        return AppLike.getApp().getString(resId);
    }

    public static int getColor(int resId) {
        return AppLike.getApp().getResources().getColor(resId);
    }

    public static int getDimenPixels(int resId) {
        return AppLike.getApp().getResources().getDimensionPixelSize(resId);
    }
}
