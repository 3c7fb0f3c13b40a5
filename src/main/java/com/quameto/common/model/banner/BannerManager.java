/*
 * Singleton registry of scrolling banners, which pause and resume stop or restart together. A
 * WeakHashMap backs the set, so a banner that is never removed is not kept alive by it.
 */
package com.quameto.common.model.banner;

import com.quameto.ui.views.ScollBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 正在轮播的广告：页面暂停时一起停下，恢复时继续
 */
public class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();
    private final Set<ScollBanner> mScrolling = Collections.newSetFromMap(new WeakHashMap<ScollBanner, Boolean>());

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void add(ScollBanner banner) {
        mScrolling.add(banner);
    }

    public void remove(ScollBanner banner) {
        mScrolling.remove(banner);
    }

    public void pause() {
        // Iterates over a copy, so a banner can add or remove itself during the loop.
        for (ScollBanner banner : new ArrayList<ScollBanner>(mScrolling)) {
            banner.stopScroll();
        }
    }

    public void resume() {
        for (ScollBanner banner : new ArrayList<ScollBanner>(mScrolling)) {
            banner.resumeScroll();
        }
    }
}
