/*
 * onCreateView inflates the layout, asks the subclass for its pages and hands them to a
 * BasePageManager built over the page parent. Every lifecycle callback that can change visibility
 * posts one shared check, which compares the result with mShown and notifies every page only when
 * it changes. Scrolls of the manager's scroll view are reported once per new offset, and activity
 * results go to every page.
 */
package com.quameto.mvp.activitys.home.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.quameto.R;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.mvp.model.EventMessages;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * A screen made of stacked BasePages in a scroll view. Pages hear onVisiable/onInVisiable when the
 * screen is shown to or hidden from the user, and get the screen's activity results.
 */
public abstract class BasePageFragment extends Fragment implements View.OnClickListener {

    private BasePageManager mManager;
    /**
     * Starts empty, so onActivityResult before the view exists loops over nothing.
     */
    private ArrayList<BasePage> mPages = new ArrayList<>();
    private boolean mShown;
    /**
     * -1 is not a real offset, so the first reported scroll counts as new, even one to 0.
     */
    private int mLastScrollY = -1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Posted, so pager and tab changes (which store the kemu) settle before pages load
    private final Runnable mVisibilityCheck = new Runnable() {
        @Override
        public void run() {
            boolean shown = isShownToUser();
            // Only transitions notify pages; for example, a resume and a visible-hint change in
            // the same frame produce one onVisiable.
            if (shown == mShown) {
                return;
            }
            mShown = shown;
            for (BasePage page : mPages) {
                if (shown) {
                    page.onVisiable();
                } else {
                    page.onInVisiable();
                }
            }
        }
    };

    protected abstract ArrayList<BasePage> initBaseItemPage();

    public int getLayoutId() {
        return R.layout.fragment_exam_page;
    }

    protected int getBasePageParentId() {
        return R.id.ll_basepage_exam;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        ViewGroup parent = (ViewGroup) root.findViewById(getBasePageParentId());
        // The page list is built anew each time the view is created.
        mPages = initBaseItemPage();
        mManager = new BasePageManager(this, inflater, parent, mPages, savedInstanceState);
        final ScrollView scrollView = mManager.getScrollView();
        // Without a scroll view no scroll events are reported.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int y = scrollView.getScrollY();
                    // The observer fires for scrolls anywhere in the view tree, so unchanged
                    // offsets are skipped.
                    if (y != mLastScrollY) {
                        mLastScrollY = y;
                        onPageScrolled(y);
                    }
                }
            });
        }
        return root;
    }

    protected void onPageScrolled(int scrollY) {
        // Posted only for a nested screen that is currently shown.
        if (getParentFragment() != null && mShown) {
            EventBus.getDefault().post(new EventMessages.StatusBarEvent(scrollY));
        }
    }

    public BasePageManager getBasePageManager() {
        return mManager;
    }

    public ArrayList<BasePage> getBaseItemPages() {
        return mPages;
    }

    private boolean isShownToUser() {
        // A null manager means the view is gone; a hidden parent fragment also hides this screen.
        if (mManager == null || !isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return parent == null || !parent.isHidden();
    }

    private void checkVisibility() {
        // Removing before posting collapses several calls in one frame into a single check.
        mHandler.removeCallbacks(mVisibilityCheck);
        mHandler.post(mVisibilityCheck);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The posted check runs after the pause has completed, when isResumed() is false, so the
        // pages hear onInVisiable.
        checkVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the pending check and resetting mShown lets a recreated view start as not
        // shown, so its pages hear onVisiable again.
        mHandler.removeCallbacks(mVisibilityCheck);
        mShown = false;
        mManager = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BasePage page : mPages) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
