/*
 * Builds a vertical stack of page views: for each page, in list order, the constructor adds a
 * full-width, wrap-content frame to the parent and lets the page inflate into that frame. The list
 * is kept as given, so its first entry's root view gives the header height. The scroll container
 * is found by walking up from the parent.
 */
package com.quameto.mvp.activitys.home.exam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quameto.mvp.activitys.home.BasePage;

import java.util.List;

/**
 * Stacks the pages of a BasePageFragment, each in its own container, top to bottom. The first
 * page is the header.
 */
public class BasePageManager {

    private final ViewGroup mParent;
    private final List<BasePage> mPages;

    public BasePageManager(Fragment fragment, LayoutInflater inflater, ViewGroup parent, List<BasePage> pages, Bundle savedInstanceState) {
        mParent = parent;
        mPages = pages;
        for (BasePage page : pages) {
            FrameLayout container = new FrameLayout(parent.getContext());
            parent.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            page.create(fragment, inflater, container, savedInstanceState);
        }
    }

    public List<BasePage> getPages() {
        return mPages;
    }

    public int getHeaderHeight() {
        // getHeight reads the laid-out size, so this returns 0 before the first layout pass, just
        // as it does for an empty list.
        return mPages.isEmpty() ? 0 : mPages.get(0).getRootView().getHeight();
    }

    public ScrollView getScrollView() {
        ViewParent p = mParent;
        // The walk starts at the parent itself, so a parent that is a ScrollView is returned as
        // is; when no ancestor is a ScrollView the loop ends on null and null is returned.
        while (p != null && !(p instanceof ScrollView)) {
            p = p.getParent();
        }
        return (ScrollView) p;
    }
}
