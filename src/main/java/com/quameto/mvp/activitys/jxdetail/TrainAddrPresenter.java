/*
 * Fetches training grounds from jx/trainaddr and hands them to the view, moving the shared state
 * view through loading, content and error. The constructor registers the presenter with the view.
 * Each load installs a retry listener that repeats the same request.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jxedtbaseuilib.view.LoadingView;
import com.quameto.common.model.NetWorkModel;
import com.quameto.mvp.model.bean.TrainAddrBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads a school's training grounds; the state view shows loading, and errors with retry. */
public class TrainAddrPresenter implements TrainAddrContract.Presenter {
    private final Context mContext;
    private final LoadingView mStateView;
    private final TrainAddrContract.View mView;

    public TrainAddrPresenter(Context context, LoadingView stateView, TrainAddrContract.View view) {
        mContext = context;
        mStateView = stateView;
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void loadTrainAddr(final String jxid) {
        mStateView.showLoading();
        // Replaced on every call, so retry always repeats the latest jxid.
        mStateView.setRetryListenner(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                loadTrainAddr(jxid);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("jxid", jxid);
        // The TypeToken carries the generic List type, which a plain class literal cannot express.
        new NetWorkModel<List<TrainAddrBean>, Map<String, String>>(mContext, "jx/trainaddr", new TypeToken<List<TrainAddrBean>>() {
        }.getType()).execute(params, new NetWorkModel.Callback<List<TrainAddrBean>>() {
            @Override
            public void finishUpdate(List<TrainAddrBean> data) {
                // Loading is hidden before the data reaches the view, and the data is passed on as
                // received.
                mStateView.hideLoading();
                mView.showTrainAddr(data);
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                // Volley failures show a fixed message, while string errors are shown as given.
                mStateView.showError("网络不给力");
            }

            @Override
            public void onError(String error) {
                mStateView.showError(error);
            }
        });
    }
}
