/*
 * Copies bean fields into the recycled holders of school rows, coach rows and the trailing loading
 * row. Each call sets every view outright, clearing images, hiding badges and removing old labels,
 * so nothing from a holder's previous row survives.
 */
package com.quameto.nmvp.jxlist;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quameto.R;
import com.quameto.nmvp.jxlist.bean.CoachListBean;
import com.quameto.nmvp.jxlist.bean.JxLoadingBean;
import com.quameto.nmvp.jxlist.bean.SchoolListBean;
import com.quameto.nmvp.jxlist.coach.CoachListViewHolder;
import com.quameto.nmvp.jxlist.school.SchoolListViewHolder;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Fills the rows of the school and coach lists. */
public class JxListBinder {

    public static void bindSchool(Context context, SchoolListViewHolder holder, SchoolListBean school) {
        holder.mSchoolNameTv.setText(school.name);
        // A null logo still calls setImageURI with null, which clears the recycled row's old
        // picture.
        holder.mIconSdv.setImageURI(school.logo == null ? null : Uri.parse(school.logo));
        holder.mAuthyIv.setVisibility(school.ifauthen ? View.VISIBLE : View.GONE);
        // Locale.US keeps a dot as the decimal point in any device locale; a distance of 3.46
        // prints as "3.5km".
        holder.mDistanceTv.setText(String.format(Locale.US, "%.1fkm", school.distance));
        holder.mScoreRb.setRating(school.score);
        holder.mCommentTv.setText(school.dpcount + "条评价");
        holder.mPriceTv.setText("￥" + school.price + "起");
        // A null classes list counts as 0, which also hides the recommend label.
        int classCount = school.classes == null ? 0 : school.classes.size();
        holder.mClassTypeTv.setText(classCount + "种班型");
        holder.mClassRecommendTv.setVisibility(classCount > 0 ? View.VISIBLE : View.GONE);
        fillLabels(context, holder.mClassesLayout, school.classes);
        fillLabels(context, holder.mTagsLayout, school.tags);
    }

    private static void fillLabels(Context context, LinearLayout layout, List<String> labels) {
        // Old labels must be removed first, or they would pile up across recycled rows; a null
        // list leaves the layout empty.
        layout.removeAllViews();
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            TextView tv = new TextView(context);
            tv.setText(label);
            tv.setTextSize(11);
            tv.setPadding(0, 0, 12, 0);
            layout.addView(tv);
        }
    }

    public static void bindCoachList(CoachListViewHolder holder, CoachListBean coach) {
        holder.nameTv.setText(coach.name);
        holder.photoSdv.setImageURI(coach.photo == null ? null : Uri.parse(coach.photo));
        holder.schoolTv.setText(coach.jxname);
        holder.scoreRb.setRating(coach.score);
        holder.yearTv.setText("教龄" + coach.jiaoling + "年");
        holder.priceTv.setText("￥" + coach.price);
    }

    public static void bindLoading(JxLoadingBean bean, LoadingViewHolder holder, View.OnClickListener retryListener) {
        int state = bean.getState();
        holder.progressBar.setVisibility(state == JxLoadingBean.STATE_LOADING ? View.VISIBLE : View.GONE);
        int text;
        switch (state) {
            case JxLoadingBean.STATE_ERROR:
                text = R.string.jx_load_retry;
                break;
            case JxLoadingBean.STATE_NO_MORE:
                text = R.string.jx_load_no_more;
                break;
            case JxLoadingBean.STATE_EMPTY:
                text = R.string.jx_load_empty;
                break;
            default:
                // Any other state, STATE_LOADING included, shows the loading text.
                text = R.string.jx_loading;
        }
        holder.stateTv.setText(text);
        // Only the error row retries on tap; other states set null, so a row recycled from an
        // error no longer retries.
        holder.itemView.setOnClickListener(state == JxLoadingBean.STATE_ERROR ? retryListener : null);
    }

    public static String buildParams(Map<String, String> params) {
        // Serializes the map as one flat JSON object, e.g. sort→price gives {"sort":"price"}; key
        // order follows the map's iteration order.
        return new Gson().toJson(params);
    }
}
