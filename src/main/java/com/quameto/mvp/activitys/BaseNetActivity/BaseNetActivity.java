/*
 * Wraps the content passed to setContentView(View) in a frame, with a status view stacked above it
 * and hidden at first. Callers drive loading and error display through getStateView.
 * setOnInterceptDisplay blocks those states while hideLoading keeps working.
 */
package com.quameto.mvp.activitys.BaseNetActivity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jxedtbaseuilib.view.LoadingView;
import com.quameto.BaseActivity;

/**
 * 需要加载网络数据的带标题界面：内容上盖一层状态视图（加载中/出错重试），交给 presenter 控制。
 * setOnInterceptDisplay(true) 之后状态视图不再显示加载和错误（例如第一页已显示、加载更多时）。
 */
public abstract class BaseNetActivity extends BaseActivity {
    private StateView mStateView;

    @Override
    public void setContentView(View view) {
        FrameLayout frame = new FrameLayout(this);
        frame.addView(view);
        mStateView = new StateView(this);
        mStateView.setVisibility(View.GONE);
        frame.addView(mStateView);
        super.setContentView(frame);
    }

    public LoadingView getStateView() {
        return mStateView;
    }

    public void setOnInterceptDisplay(boolean intercept) {
        // mStateView is created in setContentView(View), so this must be called after it; before
        // that it throws a NullPointerException.
        mStateView.intercept = intercept;
        if (intercept) {
            // Hides a loading state that is already showing, because later show calls will be
            // ignored.
            mStateView.hideLoading();
        }
    }

    private static class StateView extends LoadingView {
        boolean intercept;

        StateView(Context context) {
            super(context);
        }

        @Override
        public void showLoading() {
            if (!intercept) {
                super.showLoading();
            }
        }

        @Override
        public void showError(String message) {
            if (!intercept) {
                super.showError(message);
            }
        }
    }
}
