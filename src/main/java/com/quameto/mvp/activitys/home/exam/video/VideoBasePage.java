/*
 * Home page section that lists videos for a subject and opens their detail screens. onCreateView
 * builds the presenter and the list, and onVisiable asks the presenter to load videos. The
 * presenter answers through showData, which fills the list and shows or hides the entry to the
 * full selection.
 */
package com.quameto.mvp.activitys.home.exam.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.AppLike;
import com.quameto.R;
import com.quameto.bean.video.VideoInfoBean;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.nmvp.base.BaseOrientationNMvpActivity;
import com.quameto.nmvp.video.VideoListAdapter;
import com.quameto.nmvp.video.VideoListView;
import com.quameto.nmvp.video.VideoSelectedFragment;
import com.quameto.nmvp.videodetail.VideoDetailFragment;
import com.quameto.statistics.EventTracker;

import java.util.List;

/**
 * 首页视频
 */

public class VideoBasePage extends BasePage implements VideoContract.View2 {

    VideoListView videoList;

    private int kemuType;
    /**
     * Created in onCreateView, so onVisiable and showData need the view to have been created
     * first.
     */
    VideoContract.Presenter presenter;

    public VideoBasePage(int kemuType) {
        this.kemuType = kemuType;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup videoRoot = (ViewGroup) inflater.inflate(R.layout.basepage_video_view, container, false);
        presenter = new VideoPresenter(getContext(), this, kemuType);
        videoList = (VideoListView) videoRoot.findViewById(R.id.videoList);
        videoList.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Bundle bundle = new Bundle();
                // Each list item view carries its VideoInfoBean as its tag, which is passed to the
                // detail screen under the key videoinfo.
                bundle.putSerializable("videoinfo", (VideoInfoBean) view.getTag());
                // CLEAR_TOP with SINGLE_TOP brings an existing detail activity forward and removes
                // anything above it, instead of starting another instance.
                BaseOrientationNMvpActivity.startMvpActivitWithFlag(getContext(), VideoDetailFragment.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });
        return videoRoot;
    }

    @Override
    public void onVisiable() {
        super.onVisiable();
        // Uses the subject type currently stored in preferences, not the kemuType given to the
        // constructor.
        presenter.loadVideos(AppPreferences.getKemuType(AppLike.getApp()));
    }

    @Override
    public void showData(List<VideoInfoBean> videoinfo, boolean isHide) {
        if (isHide) {
            getRootView().findViewById(R.id.basepage_video_more).setVisibility(View.GONE);
        } else {
            getRootView().findViewById(R.id.basepage_video_more).setVisibility(View.VISIBLE);
            // Set again on every non-hidden result, replacing the previous listener.
            getRootView().findViewById(R.id.basepage_item_video_selected).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The third argument is 1 when kemuType is 2, and 2 for any other value.
                    EventTracker.track("Video", "More", kemuType == 2 ? "1" : "2");

                    Bundle videobundel = new Bundle();
                    videobundel.putInt("kemuType", kemuType);
                    videobundel.putInt("car_ype", AppPreferences.getCarType());
                    BaseNMvpActivity.startMvpActivit(getContext(), VideoSelectedFragment.class, videobundel);
                }
            });
        }
        // The list is filled whether or not the more entry is hidden.
        videoList.setVideos(videoinfo);
    }
}
