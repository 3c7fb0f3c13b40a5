/*
 * create is the single entry point. It records the owning fragment and that fragment's activity as
 * the context, lets the page build its view, and makes the container the page's root. Every other
 * hook defaults to doing nothing.
 */
package com.quameto.mvp.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One block of a page screen; BasePageManager stacks these in order. A page builds its view in
 * onCreateView (or createView) and gets its data through setData.
 */
public class BasePage<T> {

    private Fragment mFragment;
    private Context mContext;
    private View mRootView;

    public View create(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragment = fragment;
        mContext = fragment.getActivity();
        View view = onCreateView(inflater, container, savedInstanceState);
        // The view is added only if it is not the container itself and has no parent yet, so a
        // page that inflated straight into the container is not added twice.
        if (view != null && view != container && view.getParent() == null) {
            container.addView(view);
        }
        // The root view is the container, not the page's own view; onViewCreated still receives
        // the page's view, which may be null.
        mRootView = container;
        onViewCreated(view, savedInstanceState);
        return container;
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void setData(T data) {
    }

    public void onVisiable() {
    }

    public void onInVisiable() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult, which
     * BasePageFragment passes on to its pages.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

    public Context getContext() {
        return mContext;
    }

    public View getRootView() {
        return mRootView;
    }
}
