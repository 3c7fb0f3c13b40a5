/*
 * Links a video view, which takes a list and a hide flag, to a presenter that loads by kemu.
 */
package com.quameto.mvp.activitys.home.exam.video;

import com.quameto.bean.video.VideoInfoBean;

import java.util.List;

public interface VideoContract {

    interface View2 {
        void showData(List<VideoInfoBean> videoinfo, boolean isHide);
    }

    interface Presenter {
        void loadVideos(int kemuType);
    }
}
