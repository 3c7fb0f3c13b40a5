// Stand-in for the WeChat/QQ share SDKs (not served): keeps the last share and says where it went.
package com.quameto.stub;

import android.content.Context;
import android.widget.Toast;

public class SocialShare {

    public static String[] last;

    public static void send(Context context, String platform, String title, String content, String url) {
        last = new String[]{platform, title, content, url};
        Toast.makeText(context, "已分享到" + platform, Toast.LENGTH_SHORT).show();
    }
}
