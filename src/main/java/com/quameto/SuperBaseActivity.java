/*
 * The base of every screen. onCreate colours the status bar unless a subclass turned that off
 * beforehand. onResume records the activity in CurrentActivityHolder and onDestroy clears it.
 * dispatchTouchEvent watches for a swipe from the left edge to go back. A LoadingDialog is created
 * on first use and dismissed when the activity is destroyed.
 */
package com.quameto;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.jxedtbaseuilib.view.LoadingDialog;
import com.quameto.mvp.activitys.home.exam.toptip.CurrentActivityHolder;
import com.quameto.statistics.EventTracker;
import com.quameto.utils.UtilsPixel;
import com.quameto.utils.UtilsStatusBar;

/** 所有界面的基类：状态栏颜色、从左边缘右滑返回、加载框、统计 */
public class SuperBaseActivity extends FragmentActivity {
    /**
     * Read in onCreate just after FragmentActivity.onCreate, so the flag must be set before
     * calling super.onCreate.
     */
    private boolean mChangeStatusBarColor = true;
    private boolean mSwipeBackEnable = true;
    private float mSwipeStartX = -1;
    private LoadingDialog mLoadingDialog;

    /** 在 super.onCreate 之前调用才生效 */
    protected void setChangeStatusBarColor(boolean change) {
        mChangeStatusBarColor = change;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mChangeStatusBarColor) {
            UtilsStatusBar.setActivityStatusBarColor(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume; onDestroy clears it by passing this same activity.
        CurrentActivityHolder.set(this);
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null) {
            // Dismissed before destruction so the dialog's window does not outlive the activity.
            mLoadingDialog.dismiss();
        }
        CurrentActivityHolder.clear(this);
        super.onDestroy();
    }

    /** 从屏幕左边缘向右滑过三分之一屏宽时关闭界面 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A swipe start is recorded only for a press within 20 dp of the left edge. Any
                // other press stores -1, which turns the swipe check off for that gesture.
                mSwipeStartX = ev.getX() < UtilsPixel.fromDipToPx(this, 20) ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && mSwipeStartX >= 0) {
                // The finger must end more than a third of the screen width to the right of where
                // it started. For example, on a 1080 px screen that is more than 360 px.
                if (ev.getX() - mSwipeStartX > UtilsPixel.getScreenWidth(this) / 3) {
                    mSwipeStartX = -1;
                    onBackPressed();
                    // The ACTION_UP is consumed, so the views never receive it. Earlier MOVE
                    // events of the swipe still reached them.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Created on first use and reused afterwards; onDestroy dismisses it if it exists.
     */
    public LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        return mLoadingDialog;
    }

    public void showLoadingDialog() {
        // Showing is skipped while the activity is finishing.
        if (!isFinishing()) {
            getLoadingDialog().showLoading();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoading();
        }
    }

    protected void writeToStatistical(String event, boolean isOperation) {
        EventTracker.track(this, event, isOperation);
    }
}
