/*
 * Base for the school detail sections that share one layout. createView inflates it and keeps the
 * root, the title view and the row container. Subclasses turn their data into a title plus strings
 * and call show, so createView has to run before show.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.mvp.activitys.home.BasePage;

import java.util.List;

/** A detail page of a title and text rows; hidden without rows. */
abstract class RowsPage<T> extends BasePage<T> {
    protected View rootView;
    private TextView titleTv;
    private LinearLayout rows;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.basepage_jx_simple, container, false);
        titleTv = (TextView) rootView.findViewById(R.id.tv_page_title);
        rows = (LinearLayout) rootView.findViewById(R.id.ll_page_rows);
        return rootView;
    }

    protected void show(String title, List<String> texts) {
        titleTv.setText(title);
        // Drops the rows of any earlier call, so a repeated setData replaces the rows instead of
        // appending to them.
        rows.removeAllViews();
        rootView.setVisibility(texts.isEmpty() ? View.GONE : View.VISIBLE);
        for (String text : texts) {
            TextView row = new TextView(getContext());
            row.setText(text);
            rows.addView(row);
        }
    }
}
