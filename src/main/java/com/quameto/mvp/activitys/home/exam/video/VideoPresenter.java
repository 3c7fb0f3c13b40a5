/*
 * Requests "start/videos" for a kemu and the current car type, asking for HOME_COUNT items, and
 * hands the view the list along with a flag computed from the reported total.
 */
package com.quameto.mvp.activitys.home.exam.video;

import android.content.Context;

import com.quameto.bean.video.VideoInfoBean;
import com.quameto.common.model.NetWorkModel;
import com.quameto.dao.database.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads the first videos of a kemu for the home page; "more" shows when there are others. */
public class VideoPresenter implements VideoContract.Presenter {

    private static final int HOME_COUNT = 4;

    private final Context mContext;
    private final VideoContract.View2 mView;

    public VideoPresenter(Context context, VideoContract.View2 view, int kemuType) {
        mContext = context;
        mView = view;
    }

    @Override
    public void loadVideos(int kemuType) {
        Map<String, String> params = new HashMap<>();
        params.put("kemu", String.valueOf(kemuType));
        params.put("cartype", String.valueOf(AppPreferences.getCarType(mContext)));
        params.put("size", String.valueOf(HOME_COUNT));
        new NetWorkModel<VideoPage, Map<String, String>>(mContext, "start/videos", VideoPage.class)
                .updateData(params, new NetWorkModel.UpdateListener<VideoPage>() {
                    @Override
                    public void finishUpdate(VideoPage page) {
                        // A null page or a null list leaves the view untouched.
                        if (page != null && page.list != null) {
                            // The flag is true once the total fits in what came back: a total of 4
                            // with 4 items gives true, and a total of 9 with 4 items gives false.
                            mView.showData(page.list, page.total <= page.list.size());
                        }
                    }
                });
    }

    static class VideoPage {
        List<VideoInfoBean> list;
        int total;
    }
}
