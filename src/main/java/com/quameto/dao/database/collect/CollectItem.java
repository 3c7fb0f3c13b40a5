package com.quameto.dao.database.collect;

import com.quameto.bean.video.VideoInfoBean;

/** Something the user can collect, known by type and id. */
public class CollectItem {

    private final String key;

    public CollectItem(VideoInfoBean video) {
        key = "video_" + video.getId();
    }

    public String getKey() {
        return key;
    }
}
