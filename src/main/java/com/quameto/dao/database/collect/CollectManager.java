/*
 * Answers whether an item is collected by looking up the item's key as a boolean in the private
 * "collect" preferences file, where an absent key means not collected; clear removes every entry
 * in that file at once.
 */
package com.quameto.dao.database.collect;

import android.content.Context;
import android.content.SharedPreferences;

import com.quameto.AppLike;

/** The user's collected items, kept on the phone. */
public class CollectManager {

    private static final CollectManager sInstance = new CollectManager();

    public static CollectManager getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return AppLike.getApp().getSharedPreferences("collect", Context.MODE_PRIVATE);
    }

    public boolean isCollected(CollectItem item) {
        return prefs().getBoolean(item.getKey(), false);
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
