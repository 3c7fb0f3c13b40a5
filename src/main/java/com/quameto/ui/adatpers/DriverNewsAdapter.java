/*
 * News list rows for driver articles: NewsAdapter draws the rows, and this class supplies each
 * article's title and a source-plus-time subtitle.
 */
package com.quameto.ui.adatpers;

import android.content.Context;

import com.quameto.bean.DriverNewsContent.ListEntity.ArticlesEntity;

import java.util.List;

public class DriverNewsAdapter extends NewsAdapter<ArticlesEntity> {

    public DriverNewsAdapter(Context context, List<ArticlesEntity> data) {
        super(context);
        addData(data);
    }

    @Override
    protected String getTitle(ArticlesEntity item) {
        return item.title;
    }

    @Override
    protected String getSubtitle(ArticlesEntity item) {
        // Source and time are joined by two spaces.
        return item.source + "  " + item.time;
    }
}
