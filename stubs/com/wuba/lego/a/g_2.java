// Stand-in for the Wuba lego SDK's reporter com.wuba.lego.a.g (not served): reports nothing.
package com.wuba.lego.a;

import android.content.Context;

public class g_2 {
    public static void c(Context context) {
    }
}
