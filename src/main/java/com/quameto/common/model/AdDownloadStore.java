/*
 * Keeps the list of AdDownloadItem objects as one Gson JSON string under a single key in a private
 * preferences file. Loading returns an empty list when nothing is stored, and saving null removes
 * the key.
 */
package com.quameto.common.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quameto.AppLike;
import com.quameto.bean.AdDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的购车百宝箱条目
 */
public class AdDownloadStore {
    private static final String PREFS = "ad_download";
    private static final String KEY = "items";

    private static SharedPreferences prefs() {
        return AppLike.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static List<AdDownloadItem> loadAdDownloads() {
        String json = prefs().getString(KEY, null);
        if (json == null) {
            return new ArrayList<AdDownloadItem>();
        }
        return new Gson().fromJson(json, new TypeToken<List<AdDownloadItem>>() {
        }.getType());
    }

    /** null 清空 */
    public static void save(List<AdDownloadItem> items) {
        if (items == null) {
            // commit writes synchronously, so a load right after this sees the change.
            prefs().edit().remove(KEY).commit();
        } else {
            prefs().edit().putString(KEY, new Gson().toJson(items)).commit();
        }
    }
}
