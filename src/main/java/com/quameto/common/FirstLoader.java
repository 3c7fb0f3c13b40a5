package com.quameto.common;

import com.quameto.AppLike;
import com.quameto.common.model.repository.ShareRepository;
import com.quameto.dao.database.AppPreferences;

import rx.Subscriber;

/**
 * First-run loading: fetches the app settings once. It completes without items, so the guide
 * stays until the user swipes past its last page.
 */
public class FirstLoader {

    private final boolean mFirstLaunch;
    private boolean mLoadFinished;

    public FirstLoader() {
        mFirstLaunch = !AppPreferences.isGuideDone();
    }

    public boolean isFirstLaunch() {
        return mFirstLaunch;
    }

    public boolean isLoadFinished() {
        return !mFirstLaunch || mLoadFinished;
    }

    public void load(final Subscriber<Object> subscriber) {
        ShareRepository.getInstance(AppLike.getApp()).load().subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onCompleted() {
                mLoadFinished = true;
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }
        });
    }
}
