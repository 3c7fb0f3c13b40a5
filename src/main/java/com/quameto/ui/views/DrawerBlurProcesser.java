/*
 * Drawer listener that takes one small snapshot of the drawer layout's first child on the first
 * slide event. It shows the snapshot stretched in the shadow image and fades it with the slide
 * offset. Closing hides it and drops the bitmap, so the next open takes a fresh snapshot.
 */
package com.quameto.ui.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

/**
 * 侧边栏打开时把主内容缩小绘制到遮罩上（放大显示即模糊），随滑动渐显
 */
public class DrawerBlurProcesser implements DrawerLayout.DrawerListener {
    /**
     * Downscale factor: 1080×1920 content becomes a 135×240 bitmap that FIT_XY stretches back to
     * full size.
     */
    private static final int SCALE = 8;
    private final DrawerLayout mDrawerLayout;
    private final ImageView mShadow;

    public DrawerBlurProcesser(DrawerLayout drawerLayout, ImageView shadow) {
        mDrawerLayout = drawerLayout;
        mShadow = shadow;
        mShadow.setScaleType(ImageView.ScaleType.FIT_XY);
        mShadow.setVisibility(View.GONE);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (mShadow.getVisibility() != View.VISIBLE) {
            mShadow.setImageBitmap(blur(mDrawerLayout.getChildAt(0)));
            mShadow.setVisibility(View.VISIBLE);
        }
        mShadow.setAlpha(slideOffset);
    }

    private static Bitmap blur(View content) {
        int width = content.getWidth() / SCALE;
        int height = content.getHeight() / SCALE;
        // Content under 8 pixels on a side, such as before layout, gives a null bitmap and an
        // empty shadow.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        content.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mShadow.setAlpha(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mShadow.setVisibility(View.GONE);
        mShadow.setImageBitmap(null);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
