/*
 * Container base that finds the first ScollBanner in its own view tree and drives it. setScrolling
 * registers a visible banner with BannerManager and resumes it, or unregisters and stops it, and
 * setBannerInterval forwards the interval. Both methods search the tree on every call, so a banner
 * added later is still found. When there is none, both do nothing.
 */
package com.quameto.nmvp.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quameto.common.model.banner.BannerManager;
import com.quameto.ui.views.ScollBanner;

/**
 * 广告位容器：控制其中的轮播图（轮播时由 BannerManager 随页面暂停/恢复）
 */
public abstract class BaseAdBanner extends FrameLayout {

    public BaseAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 开始/停止其中显示着的轮播图 */
    public void setScrolling(boolean scrolling) {
        ScollBanner banner = findScollBanner(this);
        if (banner == null) {
            return;
        }
        // A banner that is not VISIBLE is unregistered and stopped, even when scrolling is
        // requested.
        if (scrolling && banner.getVisibility() == VISIBLE) {
            BannerManager.getInstance().add(banner);
            banner.resumeScroll();
        } else {
            BannerManager.getInstance().remove(banner);
            banner.stopScroll();
        }
    }

    public void setBannerInterval(int mills) {
        ScollBanner banner = findScollBanner(this);
        if (banner != null) {
            banner.setInterval(mills);
        }
    }

    /**
     * Depth-first search in child order, starting with the view itself. Returns the first match,
     * or null.
     */
    private static ScollBanner findScollBanner(View view) {
        if (view instanceof ScollBanner) {
            return (ScollBanner) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ScollBanner found = findScollBanner(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
