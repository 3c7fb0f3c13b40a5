/*
 * Holds the subviews of one school row, each looked up once by id when the holder is created. The
 * adapter's binder can then fill name, icon, badge, distance, rating, comments, price, class info
 * and tag/class containers without repeated lookups. Each field is public and cast to the type its
 * layout view must have.
 */
package com.quameto.nmvp.jxlist.school;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.R;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

public class SchoolListViewHolder  extends RecyclerView.ViewHolder  {

    public TextView mSchoolNameTv;
    public SimpleDraweeView mIconSdv;
    public ImageView mAuthyIv;
    public TextView mDistanceTv;
    public RatingBar mScoreRb;
    public TextView mCommentTv;
    public TextView mPriceTv;
    public TextView mClassRecommendTv;
    public TextView mClassTypeTv;
    public LinearLayout mClassesLayout;
    public LinearLayout mTagsLayout;

    /**
     * findViewById returns null for an id missing from the inflated layout, and casting null
     * succeeds, so such a field stays null here. The failure only shows when binding code uses it.
     */
    public SchoolListViewHolder(View itemView) {
        super(itemView);
        mSchoolNameTv = (TextView) itemView.findViewById(R.id.tv_school_name);
        // The layout view must be a QuametoDraweeView for this cast to work. It is stored as its
        // SimpleDraweeView supertype.
        mIconSdv = (QuametoDraweeView) itemView.findViewById(R.id.sdv_school_icon);
        mAuthyIv = (ImageView) itemView.findViewById(R.id.iv_school_authy);
        mDistanceTv = (TextView) itemView.findViewById(R.id.tv_school_distance);
        mScoreRb = (RatingBar) itemView.findViewById(R.id.rb_school_score);
        mCommentTv = (TextView) itemView.findViewById(R.id.tv_school_comment);
        mPriceTv = (TextView)itemView.findViewById(R.id.tv_school_fee);
        mTagsLayout = (LinearLayout) itemView.findViewById(R.id.ll_school_tags);
        mClassRecommendTv = (TextView) itemView.findViewById(R.id.tv_class_recomend);
        mClassTypeTv = (TextView) itemView.findViewById(R.id.tv_class_type);
        mClassesLayout = (LinearLayout) itemView.findViewById(R.id.ll_school_classes);
    }
}
