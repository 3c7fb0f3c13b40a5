/*
 * Queues sync tasks and hands them to CloudSyncManager one at a time, in submission order, so a
 * new task waits until the previous one reports success or error. mRunning marks a task in flight,
 * and each finishing callback clears it and pulls the next task from the head of the queue.
 */
package com.quameto.dao.database.cloudsync;

import com.quameto.utils.L;

import java.util.LinkedList;

public class CloudSyncDispatcher {
    private static final CloudSyncDispatcher sInstance = new CloudSyncDispatcher();
    private final LinkedList<CloudSyncTask> mTasks = new LinkedList<CloudSyncTask>();
    private boolean mRunning;

    public static CloudSyncDispatcher getInstance() {
        return sInstance;
    }

    public void submit(CloudSyncTask task) {
        mTasks.add(task);
        next();
    }

    private void next() {
        // Returns early while a task is in flight; that task's callback restarts the chain when it
        // finishes.
        if (mRunning || mTasks.isEmpty()) {
            return;
        }
        mRunning = true;
        CloudSyncManager.getInstance().startSync(mTasks.poll(), new CloudSync.SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                mRunning = false;
                next();
            }

            @Override
            public void onError(Throwable e) {
                // A failure is only logged; the queue moves on to the next task and never retries
                // the failed one.
                L.e(e);
                mRunning = false;
                next();
            }
        });
    }
}
