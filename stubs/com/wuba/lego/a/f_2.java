// Stand-in for the Wuba lego SDK's set-up class com.wuba.lego.a.f (not served): keeps the settings.
package com.wuba.lego.a;

import android.content.Context;

public class f_2 {
    static Context context;
    static String[] config;
    static b_2 hook;

    public static void a(Context c, String appId, String source, String channel, String imei, String version) {
        context = c.getApplicationContext();
        config = new String[]{appId, source, channel, imei, version};
    }

    public static void a(b_2 h) {
        hook = h;
    }
}
