/*
 * Singleton that loads banner lists from home/banners through one shared NetWorkModel, filtered
 * either by a numeric position or by an ad type string. Each request also carries the stored car
 * type. Results and errors go straight to the caller's callback.
 */
package com.quameto.common.model.provider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quameto.bean.banner.BannerData;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按广告位或广告类型读取广告
 */
public class BannerRepository {
    private static BannerRepository sInstance;
    private final NetWorkModel<List<BannerData>, Map<String, String>> mModel;
    private final Context mContext;

    private BannerRepository(Context context) {
        mContext = context.getApplicationContext();
        // The TypeToken keeps List<BannerData> as the full generic type, so each element is parsed
        // as BannerData.
        mModel = new NetWorkModel<List<BannerData>, Map<String, String>>(mContext, "home/banners",
                new TypeToken<List<BannerData>>() {
                }.getType());
    }

    public static synchronized BannerRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BannerRepository(context);
        }
        return sInstance;
    }

    public void loadBanners(int position, NetWorkModel.Callback<List<BannerData>> callback) {
        load("position", String.valueOf(position), callback);
    }

    public void loadBanners(String adType, NetWorkModel.Callback<List<BannerData>> callback) {
        load("adtype", adType, callback);
    }

    private void load(String key, String value, NetWorkModel.Callback<List<BannerData>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        // cartype is read per request, so a changed car type applies to the next load; for
        // example, position 3 sends position=3 together with the current cartype.
        params.put("cartype", String.valueOf(AppPreferences.getCarType(mContext)));
        mModel.execute(params, callback);
    }
}
