/*
 * Fetches a city's recommended school through NetWorkModel and passes the result to the view. A
 * repeat load for the last successfully loaded city is skipped unless forced. mRequested holds the
 * newest requested city so that replies to older requests are dropped. destroy detaches the view
 * so that late replies go nowhere.
 */
package com.quameto.nmvp.search;

import android.content.Context;

import com.quameto.common.model.NetWorkModel;

import java.util.HashMap;
import java.util.Map;

/** Loads the recommended school of a city for the apply tab's search box. */
public class SchoolSearchPresenter implements SchoolSearchContract.Presenter {
    private final NetWorkModel<RecommendSchoolBean, Map<String, String>> mModel;
    private SchoolSearchContract.View mView;
    private String mLoadedCity;
    private String mRequested;

    public SchoolSearchPresenter(Context context, SchoolSearchContract.View view) {
        mModel = new NetWorkModel<>(context, "jx/recommend", RecommendSchoolBean.class);
        mView = view;
    }

    @Override
    public void loadRecommendSchool(final String cityId, boolean force) {
        // A non-forced call for the city already loaded returns early. A null cityId never
        // matches, so it always triggers a request.
        if (!force && cityId != null && cityId.equals(mLoadedCity)) {
            return;
        }
        // The most recent request wins; see the check in finishUpdate.
        mRequested = cityId;
        Map<String, String> params = new HashMap<>();
        params.put("cityid", cityId);
        mModel.updateData(params, new NetWorkModel.UpdateListener<RecommendSchoolBean>() {
            @Override
            public void finishUpdate(RecommendSchoolBean bean) {
                // Drops stale replies. For example, loading "A" and then "B" sets mRequested to
                // "B", so when A's reply arrives "A" does not match and it is ignored.
                if (!cityId.equals(mRequested)) {
                    return;
                }
                // Any non-null bean marks the city as loaded, even one whose info is null, which
                // still reports onFail. A null bean clears the mark, so the next non-forced call
                // retries.
                mLoadedCity = bean == null ? null : cityId;
                if (mView != null && (bean == null || bean.info == null)) {
                    mView.onFail();
                } else if (mView != null) {
                    mView.onSuccess(bean.info);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Only the view is dropped; the in-flight request keeps running, and its callback finds
        // mView null.
        mView = null;
    }
}
