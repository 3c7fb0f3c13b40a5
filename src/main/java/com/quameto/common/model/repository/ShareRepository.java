/*
 * Loads server app settings from start/evaluate for the current car type and caches the skill
 * switch, the free skill count and that car type in a private preferences file. load and
 * getHomeShare each start a new request. The getters only read the cache, so they return false and
 * 0 until a load has succeeded. refresh compares the cached car type with the current one to
 * decide whether to load again.
 */
package com.quameto.common.model.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.quameto.AppLike;
import com.quameto.bean.api.ApiEvaluate;
import com.quameto.common.SimpleSubscriber;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * App settings from the server (answer skills, free skill uses, home share). load() fetches and
 * keeps them; the getters read the kept values (skills off until a load says otherwise).
 */
public class ShareRepository {

    private static final String PREFS = "app_settings";
    private static final ShareRepository sInstance = new ShareRepository();

    /**
     * The context is ignored; both getInstance methods return the same eagerly created object.
     */
    public static ShareRepository getInstance(Context context) {
        return sInstance;
    }

    public static ShareRepository getInstance() {
        return sInstance;
    }

    /** Loads again when the kept settings are of another car type. */
    public void refresh() {
        // Defaulting to the current car type means an empty cache compares equal, so refresh does
        // not load on a first run.
        if (prefs().getInt("cartype", AppPreferences.getCarType()) != AppPreferences.getCarType()) {
            load().subscribe(new SimpleSubscriber<Object>());
        }
    }

    public Observable<ApiEvaluate.ResultEntity> load() {
        // Captured once, so the cached cartype matches the request even if the setting changes
        // before the response arrives.
        final int carType = AppPreferences.getCarType();
        Map<String, String> params = new HashMap<>();
        params.put("cartype", String.valueOf(carType));
        return new NetWorkModel<ApiEvaluate.ResultEntity, Map<String, String>>(AppLike.getApp(), "start/evaluate", ApiEvaluate.ResultEntity.class)
                .request(params)
                .doOnNext(new Action1<ApiEvaluate.ResultEntity>() {
                    @Override
                    public void call(ApiEvaluate.ResultEntity result) {
                        // A null result leaves the old cache in place; nothing is written unless
                        // someone subscribes, since the request starts only on subscription.
                        if (result != null) {
                            prefs().edit().putBoolean("skill", result.isSkillEnabled()).putInt("cartype", carType)
                                    .putInt("freeskill", result.getFreeskill()).apply();
                        }
                    }
                });
    }

    public Observable<ApiEvaluate.ResultEntity.HomeShareEntiry.DataEntity> getHomeShare() {
        return load().map(new Func1<ApiEvaluate.ResultEntity, ApiEvaluate.ResultEntity.HomeShareEntiry.DataEntity>() {
            @Override
            public ApiEvaluate.ResultEntity.HomeShareEntiry.DataEntity call(ApiEvaluate.ResultEntity result) {
                // Subscribing here also updates the cache through load's doOnNext.
                return result == null || result.getHomeshare() == null ? null : result.getHomeshare().getData();
            }
        });
    }

    public boolean isSkillEnabled() {
        return prefs().getBoolean("skill", false);
    }

    public int getFreeSkillCount() {
        return prefs().getInt("freeskill", 0);
    }

    private SharedPreferences prefs() {
        return AppLike.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
