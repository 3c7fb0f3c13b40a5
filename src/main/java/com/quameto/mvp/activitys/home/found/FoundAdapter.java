/*
 * Supplies news rows to the shared news adapter: each item's title, plus a subtitle made of its
 * source and time joined by two spaces.
 */
package com.quameto.mvp.activitys.home.found;

import android.content.Context;

import com.quameto.mvp.model.bean.CarNewsBean.CarNews;
import com.quameto.ui.adatpers.NewsAdapter;

public class FoundAdapter extends NewsAdapter<CarNews> {

    public FoundAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(CarNews item) {
        return item.title;
    }

    @Override
    protected String getSubtitle(CarNews item) {
        return item.source + "  " + item.time;
    }
}
