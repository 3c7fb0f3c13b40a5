/*
 * Sends GET requests through one shared Volley queue and parses each body as an ApiBase envelope
 * around the result type. The result or an error goes to a callback on Volley's delivery thread,
 * which is the main thread by default. execute is the core; updateData turns failures into a null
 * result, and request wraps execute in an Observable that fails with ApiException. Subclasses can
 * change the path or the query per request by overriding getPath and getParams.
 */
package com.quameto.common.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quameto.bean.api.ApiBase;
import com.quameto.http.ApiCallbacks;
import com.quameto.utils.UtilsApi;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 网络数据模型：GET 接口，解析 ApiBase 外层，在主线程回调
 *
 * @param <T> 结果类型
 * @param <P> 请求参数
 */
public class NetWorkModel<T, P> {

    public interface UpdateListener<T> {
        void finishUpdate(T data);
    }

    public static abstract class Callback<T> implements UpdateListener<T> {
        public void onError(VolleyError error) {
        }

        public void onError(String error) {
        }
    }

    /** 接口返回的错误（code 非 0）或网络错误 */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static RequestQueue sQueue;
    private static final Gson GSON = new Gson();

    protected final Context mContext;
    private final String mPath;
    private final Type mType;

    public NetWorkModel(Context context, String path, Type resultType) {
        // Holding the application context keeps the model from retaining an activity; the given
        // context is used only when it has no application context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mPath = path;
        mType = resultType;
    }

    public static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            // built by hand: Volley.newRequestQueue loads the Apache HTTP classes, absent on new SDKs
            Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
            // Created and started once, on first use; later calls reuse this queue whatever
            // context they pass.
            sQueue = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }

    public static <T> Observable<T> get(Context context, String path, Map<String, String> params, Type type) {
        return new NetWorkModel<T, Map<String, String>>(context, path, type).request(params);
    }

    protected String getPath(P params) {
        return mPath;
    }

    @SuppressWarnings("unchecked")
    protected Map<String, String> getParams(P params) {
        // Only a Map parameter becomes the query; any other type sends no parameters unless a
        // subclass overrides this method.
        return params instanceof Map ? (Map<String, String>) params : new HashMap<String, String>();
    }

    public void execute(P params, final Callback<T> callback) {
        String url = ApiCallbacks.appendParams(UtilsApi.getUrl(getPath(params)), getParams(params));
        // Builds ApiBase<T> at runtime because T is erased; for VIPCheckStatus, for example, this
        // yields the type ApiBase<VIPCheckStatus>.
        final Type envelope = TypeToken.getParameterized(ApiBase.class, mType).getType();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiBase<T> base;
                try {
                    base = GSON.fromJson(response, envelope);
                } catch (RuntimeException e) {
                    // Malformed JSON goes to the string error path with the parser's message.
                    callback.onError(e.getMessage());
                    return;
                }
                if (base == null || !base.isSuccess()) {
                    // A null envelope, as Gson returns for an empty body, reports an empty
                    // message; a failed envelope reports the server's msg.
                    callback.onError(base == null ? "" : base.getMsg());
                } else {
                    callback.finishUpdate(base.getResult());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        // Responses are not cached, so every call reaches the server.
        request.setShouldCache(false);
        getQueue(mContext).add(request);
    }

    /** 出错时回调 null */
    public void updateData(P params, final UpdateListener<T> listener) {
        // Both error kinds become finishUpdate(null), so the listener cannot tell a failure from a
        // null result.
        execute(params, new Callback<T>() {
            @Override
            public void finishUpdate(T data) {
                listener.finishUpdate(data);
            }

            @Override
            public void onError(VolleyError error) {
                listener.finishUpdate(null);
            }

            @Override
            public void onError(String error) {
                listener.finishUpdate(null);
            }
        });
    }

    public Observable<T> request(final P params) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                execute(params, new Callback<T>() {
                    @Override
                    public void finishUpdate(T data) {
                        // Once the subscriber has unsubscribed nothing is emitted, but the Volley
                        // request itself keeps running.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network error is turned into a fixed user-facing message and then
                        // follows the string error path.
                        onError("网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onError(String error) {
                        if (!subscriber.isUnsubscribed()) {
                            // The code is always -1 here, for server failures and network failures
                            // alike.
                            subscriber.onError(new ApiException(-1, error));
                        }
                    }
                });
            }
        });
    }
}
