/*
 * Singleton that runs two requests through NetWorkModel, a VIP usage check and an app version
 * check, and reports them to ApiCallbacks.ResultListener. call adapts NetWorkModel's callback and
 * turns string errors into VolleyError, so every failure reaches onFail.
 */
package com.quameto.dao;

import android.content.Context;

import com.android.volley.VolleyError;
import com.quameto.bean.api.ApiAppVersion;
import com.quameto.bean.api.ApiCheckVip;
import com.quameto.common.model.NetWorkModel;
import com.quameto.http.ApiCallbacks;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MessageManager {
    private static MessageManager sInstance;
    private final Context mContext;

    private MessageManager(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageManager(context);
        }
        return sInstance;
    }

    public void checkUseVip(Map<String, String> params, final ApiCallbacks.ResultListener listener) {
        call("vip/checkusevip", params, ApiCheckVip.Result.class, new ApiCallbacks.ResultListener<ApiCheckVip.Result>() {
            @Override
            public void onSuccess(ApiCheckVip.Result result) {
                // Wraps the parsed result back into an ApiCheckVip, so listeners receive the
                // envelope type rather than the inner result.
                ApiCheckVip check = new ApiCheckVip();
                check.result = result;
                listener.onSuccess(check);
            }

            @Override
            public void onFail(VolleyError error) {
                listener.onFail(error);
            }
        });
    }

    public void checkVersion(ApiCallbacks.ResultListener<ApiAppVersion> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // If the package lookup fails, the version code stays 0 and is still sent.
        int code = 0;
        try {
            code = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        params.put("versioncode", String.valueOf(code));
        call("version", params, ApiAppVersion.class, listener);
    }

    private <T> void call(String path, Map<String, String> params, Type type, final ApiCallbacks.ResultListener<T> listener) {
        new NetWorkModel<T, Map<String, String>>(mContext, path, type).execute(params, new NetWorkModel.Callback<T>() {
            @Override
            public void finishUpdate(T data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFail(error);
            }

            @Override
            public void onError(String error) {
                // Parse errors and server errors carry their message as the VolleyError message.
                listener.onFail(new VolleyError(error));
            }
        });
    }
}
