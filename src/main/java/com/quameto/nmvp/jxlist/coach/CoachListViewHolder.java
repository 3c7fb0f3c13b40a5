/*
 * Looks up the six views of a coach row once, when the holder is created, so
 * JxListBinder.bindCoachList can fill them on each rebind without searching the view tree again.
 */
package com.quameto.nmvp.jxlist.coach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.R;

/** Views of a coach row (item_school). */
public class CoachListViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView photoSdv;
    public TextView nameTv;
    public TextView schoolTv;
    public RatingBar scoreRb;
    public TextView yearTv;
    public TextView priceTv;

    public CoachListViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the row layout has this id with this view type; findViewById gives
        // null for a missing id, leaving the field null.
        photoSdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_coach_photo);
        nameTv = (TextView) itemView.findViewById(R.id.tv_coach_name);
        schoolTv = (TextView) itemView.findViewById(R.id.tv_coach_school);
        scoreRb = (RatingBar) itemView.findViewById(R.id.rb_coach_score);
        yearTv = (TextView) itemView.findViewById(R.id.tv_coach_year);
        priceTv = (TextView) itemView.findViewById(R.id.tv_coach_price);
    }
}
