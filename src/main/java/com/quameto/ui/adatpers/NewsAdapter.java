/*
 * Base list adapter for news rows in the item_news layout. Subclasses supply the title and
 * subtitle text of an item; getView reuses rows and fills both text views. setData replaces the
 * contents, and addData appends to them.
 */
package com.quameto.ui.adatpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quameto.R;

import java.util.List;

public abstract class NewsAdapter<T> extends ArrayAdapter<T> {

    public NewsAdapter(Context context) {
        super(context, R.layout.item_news);
    }

    protected abstract String getTitle(T item);

    protected abstract String getSubtitle(T item);

    /**
     * Clears even when data is null, leaving the list empty.
     */
    public void setData(List<T> data) {
        clear();
        addData(data);
    }

    public void addData(List<T> data) {
        // A null list is ignored rather than added.
        if (data != null) {
            addAll(data);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled, and a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_news, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getTitle(getItem(position)));
        ((TextView) convertView.findViewById(R.id.tv_source)).setText(getSubtitle(getItem(position)));
        return convertView;
    }
}
