/*
 * Keeps a shared list of link prefixes fetched from the server and answers three questions:
 * whether a banner URL matches one of them, whether an installed activity resolves an intent, and
 * whether an intent points at an openable .apk file. init fills the list and isAppLink reads it
 * under the same lock. Until the first successful fetch, isAppLink returns false for every URL.
 */
package com.quameto.nmvp.banner;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.quameto.common.model.NetWorkModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which banner links open in a local app: init fetches the link prefixes the server allows;
 * isAppLink(url) checks a link, hasActivityFor(context, intent) that an app on the phone takes it.
 */
public class BannerUtils {

    /**
     * Guarded by synchronizing on the list itself. A null fetch result leaves the previous
     * contents in place.
     */
    private static final List<String> sAppLinks = new ArrayList<>();

    public static void init(Context context) {
        new NetWorkModel<List<String>, Map<String, String>>(context, "start/applinks", new TypeToken<List<String>>() {
        }.getType()).updateData(new HashMap<String, String>(), new NetWorkModel.UpdateListener<List<String>>() {
            @Override
            public void finishUpdate(List<String> links) {
                if (links != null) {
                    synchronized (sAppLinks) {
                        sAppLinks.clear();
                        sAppLinks.addAll(links);
                    }
                }
            }
        });
    }

    public static boolean isAppLink(String url) {
        synchronized (sAppLinks) {
            for (String prefix : sAppLinks) {
                if (url.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasActivityFor(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * True only when the data URI's path ends in lowercase ".apk" and an activity resolves the
     * intent. A missing URI, or a path such as "/f/app.APK", gives false.
     */
    public static boolean isApkDownload(Context context, Intent intent) {
        String path = intent.getData() == null ? null : intent.getData().getPath();
        return path != null && path.endsWith(".apk") && hasActivityFor(context, intent);
    }
}
