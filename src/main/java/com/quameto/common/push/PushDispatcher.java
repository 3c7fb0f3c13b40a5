/*
 * Queues push contents until onInit supplies a context, then opens each one with a non-empty url
 * as a web page and empties the queue. getPushType separately maps the tab field to a home tab
 * index.
 */
package com.quameto.common.push;

import android.content.Context;

import com.quameto.bean.push.PushBean;
import com.quameto.business.UrlJumper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送分发：tab 推送切换首页 tab，页面推送待应用初始化后打开
 */
public class PushDispatcher {
    private static final PushDispatcher INSTANCE = new PushDispatcher();
    private final List<PushBean.Content> mCached = new ArrayList<PushBean.Content>();
    private Context mContext;

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    /** 0-4 为首页 tab（报名、考试、社区、工具、新车），其余 -1 */
    public int getPushType(PushBean.Content content) {
        try {
            // Example: tab "2" gives 2, while "7" or "abc" gives -1; a null tab also gives -1,
            // because parseInt throws NumberFormatException on null.
            int tab = Integer.parseInt(content.tab);
            return tab >= 0 && tab <= 4 ? tab : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void cachePush(PushBean.Content content) {
        mCached.add(content);
        dispatch();
    }

    void onInit(Context context) {
        mContext = context;
        dispatch();
    }

    private void dispatch() {
        if (mContext == null) {
            return;
        }
        for (PushBean.Content content : mCached) {
            if (content.url != null && !content.url.isEmpty()) {
                UrlJumper.openWeb(mContext, content.title, content.url, false);
            }
        }
        // Cleared after every pass, so entries without a url are dropped rather than kept.
        mCached.clear();
    }
}
