/*
 * Renders the header of the school detail screen: name, certification badge, cover image with
 * photo count, star rating, comment score, and comment and question counts. createView looks up
 * the views and wires the comment and question taps. setData fills the views from the title area,
 * or hides the whole header when the title area is missing. Taps go to the photo list, the comment
 * list or a question list. The isgray flag from the last setData chooses which question screen
 * opens. All three destinations receive the params object given to the constructor.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.bean.detail.DetailCommentarea;
import com.quameto.bean.detail.DetailInfo;
import com.quameto.bean.detail.DetailTitleArea;
import com.quameto.common.model.params.DetailParams;
import com.quameto.mvp.utils.ScoreConverter;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.jxdetail.qa.QAListFragment;
import com.quameto.ui.activitys.DetailCommentListActivity;
import com.quameto.ui.activitys.DetailQuestionListActivity;
import com.quameto.ui.activitys.JiaXiaoPicListActivity;
import com.quameto.utils.UtilsString;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

public class SchoolTopPage extends BasePage<DetailInfo> implements View.OnClickListener{

    private View rootView;
    private RatingBar ratingBar;
    private TextView score;
    private TextView schoolName;
    private TextView iconCount;
    private QuametoDraweeView schoolIcon;
    private TextView questionCount;
    private TextView commentCount;
    /**
     * The same params object the fragment holds, forwarded to every list screen opened from here.
     */
    private DetailParams params;
    /**
     * Set from the last setData call. When true, the question tap opens the QA fragment instead of
     * the older question list activity.
     */
    private boolean isGray;
    private ImageView authIcon;
    private LinearLayout moreCommentLayout;
    private LinearLayout moreQuestionLayout;

    public SchoolTopPage(DetailParams params) {
        this.params = params;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.basepage_school_detail_top,null);
        ratingBar = (RatingBar) rootView.findViewById(R.id.rb_school_score);
        score = (TextView) rootView.findViewById(R.id.tv_school_score);
        schoolName = (TextView) rootView.findViewById(R.id.tv_school_name);
        iconCount = (TextView) rootView.findViewById(R.id.tv_school_icon_count);
        schoolIcon = (QuametoDraweeView) rootView.findViewById(R.id.sdv_school_icon);
        questionCount = (TextView) rootView.findViewById(R.id.tv_school_question);
        commentCount = (TextView) rootView.findViewById(R.id.tv_school_comment);
        moreCommentLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_comment);
        moreQuestionLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_question);
        authIcon = (ImageView) rootView.findViewById(R.id.iv_authy);

        // The comment and question taps are wired once here. The cover image listener is set in
        // setData only when there are photos.
        moreCommentLayout.setOnClickListener(this);
        moreQuestionLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void setData(DetailInfo detailInfo) {
        DetailTitleArea titlearea = detailInfo.getTitlearea();
        if(titlearea == null){
            rootView.setVisibility(View.GONE);
        }else {
            // Only the exact value 1 enables gray mode; any other value keeps the older question
            // screen.
            isGray = detailInfo.isgray == 1;

            schoolName.setText(titlearea.getName());
            authIcon.setVisibility(titlearea.isIfauthen() ? View.VISIBLE : View.GONE);
            rootView.setVisibility(View.VISIBLE);

            // parseUriOrNull gives null for a missing URL instead of throwing, so a missing image
            // URL does not crash.
            schoolIcon.setImageURI(UriUtil.parseUriOrNull(titlearea.getImageurl()));
            schoolIcon.setTag(titlearea.getAction());
            // The cover becomes tappable only when there is at least one photo.
            if(titlearea.getImagecount() > 0) schoolIcon.setOnClickListener(this);
            // The count badge is hidden but keeps its space when there are fewer than 2 photos.
            // With 1 photo the badge is invisible but the cover still opens the list; with 5
            // photos the badge shows "5".
            if (titlearea.getImagecount() < 2){
                iconCount.setVisibility(View.INVISIBLE);
            }else{
                iconCount.setVisibility(View.VISIBLE);
                iconCount.setText(String.valueOf(titlearea.getImagecount()));
            }

            float starScore = ScoreConverter.toScore(titlearea.getStar());
            DetailCommentarea commentarea = detailInfo.getCommentarea();
            // The score label falls back to an empty string when there is no comment area, while
            // the rating bar still shows the star value from the title area.
            String dpScore = "";
            if (!UtilsString.isEmpty(commentarea)) {
                dpScore = commentarea.getDpscore();
            }
            score.setText(dpScore);
            ratingBar.setRating(starScore);

            commentCount.setText(UtilsString.getByUintWan(titlearea.getDpcount()));
            questionCount.setText(UtilsString.getByUintWan(titlearea.getWdcount()));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by view id. The cover case is reached only if setData registered the
        // cover listener.
        switch (v.getId()){
            case R.id.sdv_school_icon:
                EventTracker.track("JiaXiaoDetail","photos");
                openPhotoList();
                break;
            case R.id.ll_more_comment:
                EventTracker.track("JiaXiaoDetail","comment");
                openCommentList();
                break;
            case R.id.ll_more_question:
                EventTracker.track("JiaXiaoDetail","wenda");
                openQuestionList();
                break;
        }
    }

    private void openPhotoList(){
        Intent intent = new Intent(getContext(), JiaXiaoPicListActivity.class);
        intent.putExtra("detail_params", params);
        getContext().startActivity(intent);
    }

    private void openCommentList(){
        Intent intent = new Intent(getContext(), DetailCommentListActivity.class);
        intent.putExtra("extparam", params);
        getContext().startActivity(intent);
    }

    private void openQuestionList(){
        // Gray mode passes only the school id, as a string, to the QA fragment; otherwise the full
        // params object goes to the question list activity as "extparam".
        if (isGray){
            BaseNMvpActivity.startMvpActivit(getContext(), QAListFragment.class, QAListFragment.getQAListFragmentBundle(String.valueOf(params.id)));
        }else {
            Intent intent = new Intent(getContext(), DetailQuestionListActivity.class);
            intent.putExtra("extparam", params);
            getContext().startActivity(intent);
        }
    }
}
