/*
 * Plain ViewPager subclass with only the XML constructor, so it can only be inflated from layouts.
 */
package com.quameto.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomTaskViewPager extends ViewPager {

    public CustomTaskViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
