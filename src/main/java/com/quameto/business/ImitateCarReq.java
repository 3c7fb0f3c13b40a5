package com.quameto.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quameto.dao.database.AppPreferences;

/** Imitated car booking, run at most once a day from a school detail: after a short stay on the screen it records today as done; leaving earlier cancels it. */
public class ImitateCarReq {
    private static final long DELAY = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDone = new Runnable() {
        @Override
        public void run() {
            AppPreferences.setLastCarReqTime(System.currentTimeMillis());
        }
    };

    public ImitateCarReq(Context context) {
    }

    public void start() {
        mHandler.postDelayed(mDone, DELAY);
    }

    public void stop() {
        mHandler.removeCallbacks(mDone);
    }
}
