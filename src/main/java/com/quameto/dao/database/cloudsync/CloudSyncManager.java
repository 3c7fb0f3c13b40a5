/*
 * Runs a sync request as a network call and reports the outcome through a SyncCallback. startSync
 * fires onStart immediately. On a result it stores the returned token as the sync token, sets
 * CollectTypes.cloudSyncDone for full requests, and then calls onSuccess; errors go to onError.
 * sync and submit are thin entry points, and submit supplies a callback that only logs errors.
 */
package com.quameto.dao.database.cloudsync;

import com.quameto.AppLike;
import com.quameto.common.CollectTypes;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;
import com.quameto.utils.L;

import java.util.Map;

import rx.Subscriber;

public class CloudSyncManager implements CloudSync {
    private static final CloudSyncManager sInstance = new CloudSyncManager();

    public static CloudSyncManager getInstance() {
        return sInstance;
    }

    @Override
    public void startSync(final CloudSyncRequest request, final SyncCallback callback) {
        callback.onStart();
        NetWorkModel.<Map<String, String>>get(AppLike.getApp(), "cloudsync", request, Map.class).subscribe(new Subscriber<Map<String, String>>() {
            @Override
            public void onNext(Map<String, String> result) {
                // A result with no "token" entry passes null, which put turns into removing the
                // stored sync token.
                AppPreferences.setSyncToken(result.get("token"));
                // Only a request whose "full" is "1" sets the flag: a plain CloudSyncRequest does,
                // while a CloudSyncTask, which sets "0", does not.
                if ("1".equals(request.get("full"))) {
                    CollectTypes.cloudSyncDone = true;
                }
                callback.onSuccess();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    public void sync(CloudSyncRequest request, SyncCallback callback) {
        startSync(request, callback);
    }

    /**
     * Starts the call immediately, outside CloudSyncDispatcher's queue, so it can run alongside a
     * queued task.
     */
    public void submit(CloudSyncRequest request) {
        startSync(request, new SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
                L.e(e);
            }
        });
    }
}
