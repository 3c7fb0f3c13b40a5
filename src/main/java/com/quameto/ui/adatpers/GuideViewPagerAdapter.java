/*
 * Pager adapter for the first-run guide. The constructor builds every page up front, one text view
 * for each guide_page_titles entry, and keeps them for the adapter's lifetime. instantiateItem
 * attaches the stored view for a position and returns it as the page key. destroyItem only
 * detaches the view, so it stays ready for reuse.
 */
package com.quameto.ui.adatpers;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;

import java.util.ArrayList;
import java.util.List;

/** The first-run guide: one page per guide_page_titles entry. */
public class GuideViewPagerAdapter extends PagerAdapter {

    /**
     * Pages in title order; getCount is this list's size.
     */
    private final List<View> mViews = new ArrayList<>();

    public GuideViewPagerAdapter(Activity activity, LayoutInflater inflater) {
        for (String title : activity.getResources().getStringArray(R.array.guide_page_titles)) {
            // Inflating with no parent means the page gets its layout params only when the pager
            // adds it.
            TextView page = (TextView) inflater.inflate(R.layout.guide_page_item, null);
            page.setText(title);
            mViews.add(page);
        }
    }

    public List<View> getViews() {
        return mViews;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the same stored view each time; it returns as the key that isViewFromObject
        // compares.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
