/*
 * Holds a single shared instance whose initEntrance writes one debug log line with the activity's
 * simple class name and the current API host, and only when UtilsApi.isTest returns true.
 */
package com.quameto.utils;

import android.app.Activity;

/** 调试入口：测试环境下在设置页记录当前服务地址 */
public class KUtilsDebug {
    public static final KUtilsDebug INSTANCE = new KUtilsDebug();

    public void initEntrance(Activity activity) {
        if (UtilsApi.isTest()) {
            L.d("KUtilsDebug", activity.getClass().getSimpleName() + " host=" + UtilsApi.getHost());
        }
    }
}
