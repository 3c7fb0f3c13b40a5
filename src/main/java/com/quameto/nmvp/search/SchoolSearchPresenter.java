package com.quameto.nmvp.search;

import android.content.Context;

import com.quameto.common.model.NetWorkModel;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/** Loads the recommended school of a city for the apply tab's search box. */
public class SchoolSearchPresenter implements SchoolSearchContract.Presenter {
    private final Context mContext;
    private SchoolSearchContract.View mView;
    private Subscription mSubscription;
    private String mLoadedCity;

    public SchoolSearchPresenter(Context context, SchoolSearchContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void loadRecommendSchool(final String cityId, boolean force) {
        if (!force && cityId != null && cityId.equals(mLoadedCity)) {
            return;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cityid", cityId == null ? "" : cityId);
        mSubscription = NetWorkModel.<RecommendSchoolBean>get(mContext, "jx/recommend", params, RecommendSchoolBean.class)
                .subscribe(new Subscriber<RecommendSchoolBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadedCity = null;
                        if (mView != null) {
                            mView.onFail();
                        }
                    }

                    @Override
                    public void onNext(RecommendSchoolBean bean) {
                        mLoadedCity = cityId;
                        if (mView != null) {
                            if (bean == null || bean.info == null) {
                                mView.onFail();
                            } else {
                                mView.onSuccess(bean.info);
                            }
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
