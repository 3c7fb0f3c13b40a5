/*
 * Turns a list of BannerData into one image page each for a ViewPager. The adapter keeps its own
 * copy of the list. setDataList replaces that copy, and because getItemPosition answers
 * POSITION_NONE, every page is then recreated. Pages are built fresh in instantiateItem and
 * removed in destroyItem, with no view reuse.
 */
package com.quameto.ui.adatpers;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.quameto.bean.banner.BannerData;
import com.quameto.business.UrlJumper;
import com.quameto.ui.views.CommonDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * One image page per banner. A tap opens the banner's link, then tells the click listener; the
 * page carries its BannerData as tag.
 */
public class ScollBannerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Filled by copying from the lists passed in, so later changes to a caller's list are not
     * seen.
     */
    private final List<BannerData> dataList = new ArrayList<BannerData>();
    private View.OnClickListener onBannerClickListener;

    public ScollBannerAdapter(Context context, List<BannerData> list) {
        this.context = context;
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void setDataList(List<BannerData> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // With POSITION_NONE below, this notify rebuilds every page from the new list.
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(View.OnClickListener listener) {
        onBannerClickListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BannerData data = dataList.get(position);
        CommonDraweeView view = new CommonDraweeView(context);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // An empty image URL sets a null URI, leaving the view with no image.
        view.setImageURI(TextUtils.isEmpty(data.getImageurl()) ? null : Uri.parse(data.getImageurl()));
        view.setTag(data);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerData.Action action = data.getAction();
                // A link opens only when the banner has an action with a non-empty url.
                if (action != null && !TextUtils.isEmpty(action.url)) {
                    UrlJumper.openWeb(context, action.title, action.url, false);
                }
                // The listener runs after any link handling and gets the page view, whose tag
                // holds the banner.
                if (onBannerClickListener != null) {
                    onBannerClickListener.onClick(v);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }
}
