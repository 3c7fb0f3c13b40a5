/*
 * Adds a request-driven status overlay to a page screen. onCreateView puts a centered text view
 * over the superclass content, and updateData runs the subclass's request with its params, moving
 * the status from loading to loaded or to a failure state. Results reach onReceiveData only while
 * the view exists, and tapping the overlay retries after a failure.
 */
package com.quameto.mvp.activitys.home.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quameto.common.model.NetWorkModel;

/**
 * A page screen whose data comes from one request. Load status: 0 idle, 1 loading, 2 loaded,
 * 3 failed or empty, 4 network error; 3 and 4 offer a retry.
 */
public abstract class BaseNetPageFragment<T, P> extends BasePageFragment {

    private NetWorkModel<T, P> mModel;
    private TextView mStatusView;
    private int mLoadStatus;

    protected abstract NetWorkModel<T, P> getNetWorkModel(Context context);

    protected abstract P getParams();

    public abstract void onReceiveData(T data);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStatusView = new TextView(getActivity());
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 3 and 4 are the failure states; taps while idle or loading do nothing.
                if (mLoadStatus >= 3) {
                    updateData();
                }
            }
        });
        root.addView(mStatusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStatusView.setVisibility(View.GONE); // subclasses set their status views up after this
        return root;
    }

    protected void updateData() {
        // The model is created once per fragment and reused for every later request.
        if (mModel == null) {
            mModel = getNetWorkModel(getActivity());
        }
        setLoadStatus(1);
        mModel.execute(getParams(), new NetWorkModel.Callback<T>() {
            @Override
            public void finishUpdate(T data) {
                // getView() is null once the view is destroyed; the result is then dropped and the
                // status is left unchanged.
                if (getView() != null) {
                    setLoadStatus(2);
                    onReceiveData(data);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (getView() != null) {
                    setLoadStatus(4);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    setLoadStatus(3);
                }
            }
        });
    }

    /**
     * Uses mStatusView, so onCreateView must have run first.
     */
    protected void setLoadStatus(int loadStatus) {
        mLoadStatus = loadStatus;
        // For example, status 4 shows the network message and makes the overlay visible, while 0
        // and 2 give no text and hide it.
        String text = loadStatus == 1 ? "正在加载…" : loadStatus == 3 ? "加载失败，点击重试" : loadStatus == 4 ? "网络不给力，点击重试" : null;
        mStatusView.setText(text);
        mStatusView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
