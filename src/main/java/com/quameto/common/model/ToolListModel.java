/*
 * Fetches the discover page tool list from home/tools for the car type stored in AppPreferences,
 * as an Observable from NetWorkModel.get.
 */
package com.quameto.common.model;

import android.content.Context;

import com.quameto.bean.AdDownToolList;
import com.quameto.dao.database.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 发现页的新工具列表
 */
public class ToolListModel {
    private final Context mContext;

    public ToolListModel(Context context) {
        mContext = context;
    }

    public Observable<AdDownToolList> getToolList() {
        Map<String, String> params = new HashMap<String, String>();
        // The car type is read each time getToolList is called, not when the model is built.
        params.put("cartype", String.valueOf(AppPreferences.getCarType(mContext)));
        return NetWorkModel.get(mContext, "home/tools", params, AdDownToolList.class);
    }
}
