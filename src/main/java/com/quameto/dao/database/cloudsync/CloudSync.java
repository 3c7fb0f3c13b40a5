/*
 * Contract for running one sync request and reporting its start, success or failure to a callback.
 */
package com.quameto.dao.database.cloudsync;

public interface CloudSync {

    void startSync(CloudSyncRequest request, SyncCallback callback);

    interface SyncCallback {
        void onStart();

        void onSuccess();

        void onError(Throwable e);
    }
}
