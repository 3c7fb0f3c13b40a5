/*
 * Keeps its state in the "home_tips" preferences under one key per kemu, type and flag: a tip
 * index and the day the key was dismissed. loadTip checks the dismissal day, then requests
 * "start/tip" with the stored index and pushes the returned text to the view. refreshTip raises
 * the index before loading, and dismissTip stores today and blanks the view.
 */
package com.quameto.mvp.activitys.home.exam.toptip;

import android.content.Context;
import android.content.SharedPreferences;

import com.quameto.AppLike;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tip strip: loads the tip at the kept index for kemu and tip type, refresh moves on to the next
 * tip, dismiss hides the strip until tomorrow.
 */
public class TipPresenter implements TipContract.Presenter {

    private final TipContract.View2 mView;
    private final Context mContext;

    public TipPresenter(TipContract.View2 view) {
        mView = view;
        mContext = AppLike.getApp();
    }

    @Override
    public void loadTip(int kemuType, int tipType, boolean isZiGeZheng) {
        String key = key(kemuType, tipType, isZiGeZheng);
        // A dismissal holds only for the calendar day it was stored on: the saved day string must
        // equal today's, so after midnight the tip loads again.
        if (today().equals(prefs().getString("dismissed_" + key, ""))) {
            mView.setTipText("");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("kemu", String.valueOf(kemuType));
        params.put("type", String.valueOf(tipType));
        params.put("zgz", isZiGeZheng ? "1" : "0");
        params.put("cartype", String.valueOf(AppPreferences.getCarType(mContext)));
        // A key that was never refreshed sends index 0.
        params.put("index", String.valueOf(prefs().getInt("index_" + key, 0)));
        new NetWorkModel<Tip, Map<String, String>>(mContext, "start/tip", Tip.class)
                .updateData(params, new NetWorkModel.UpdateListener<Tip>() {
                    @Override
                    public void finishUpdate(Tip tip) {
                        // A null response or null text blanks the strip.
                        mView.setTipText(tip == null || tip.text == null ? "" : tip.text);
                    }
                });
    }

    @Override
    public void refreshTip(int kemuType, int tipType, boolean isZiGeZheng) {
        String key = "index_" + key(kemuType, tipType, isZiGeZheng);
        // Example: a stored index of 2 becomes 3, and the load that follows sends index 3.
        prefs().edit().putInt(key, prefs().getInt(key, 0) + 1).apply();
        loadTip(kemuType, tipType, isZiGeZheng);
    }

    @Override
    public void dismissTip(int kemuType, int tipType, boolean isZiGeZheng) {
        prefs().edit().putString("dismissed_" + key(kemuType, tipType, isZiGeZheng), today()).apply();
        mView.setTipText("");
    }

    private static String key(int kemuType, int tipType, boolean isZiGeZheng) {
        // Example: kemu 1 and type 2 give "1_2_zgz" with the flag set and "1_2" without it.
        return kemuType + "_" + tipType + (isZiGeZheng ? "_zgz" : "");
    }

    private static String today() {
        // A fixed locale keeps the stored day string from depending on the device locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("home_tips", Context.MODE_PRIVATE);
    }

    static class Tip {
        String text;
    }
}
