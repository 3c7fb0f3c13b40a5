/*
 * Holds a success-or-failure callback type for requests and a helper that adds query parameters to
 * a URL.
 */
package com.quameto.http;

import android.net.Uri;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * 接口回调与参数拼接
 */
public class ApiCallbacks {

    public interface ResultListener<T> {
        void onSuccess(T result);

        void onFail(VolleyError error);
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // buildUpon keeps any query already in the URL; for example "car/list?a=1" with {b: null}
        // becomes "car/list?a=1&b=", since null values become empty.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }
}
