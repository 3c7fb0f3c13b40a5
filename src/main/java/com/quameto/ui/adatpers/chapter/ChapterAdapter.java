/*
 * List adapter for chapter rows. setData swaps in the list and refreshes, and getView fills each
 * row with its position number, the chapter title and the chapter_count text built from the
 * chapter's question count. The row id is the chapter's mid, so a click listener receives it
 * directly.
 */
package com.quameto.ui.adatpers.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.bean.Chapter;

import java.util.ArrayList;
import java.util.List;

/** Chapter rows: number, title and question count. */
public class ChapterAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private List<Chapter> mData = new ArrayList<>();

    public ChapterAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Chapter> data) {
        // Keeps the caller's list itself, not a copy.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Chapter getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is the chapter's mid.
        return mData.get(position).mid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled; a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chapter, parent, false);
        }
        // The number shown is position plus one, not a value stored in the chapter.
        Chapter chapter = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_chapter_index)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_chapter_title)).setText(chapter.title);
        ((TextView) convertView.findViewById(R.id.tv_chapter_count)).setText(mContext.getString(R.string.chapter_count, chapter.count));
        return convertView;
    }
}
