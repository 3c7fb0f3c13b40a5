/*
 * A red oval TextView badge that places itself over a target view. attach swaps the target out of
 * its parent for a FrameLayout at the same index with the same layout params. The target goes
 * inside, filling the frame, and the badge is added on top. Each position or margin setter
 * rebuilds the badge's FrameLayout params from both values. The badge starts GONE; show and hide
 * toggle it.
 */
package com.quameto.ui.activitys.examgroup.message;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标 view 包进一个 FrameLayout，角标叠在其一角，默认隐藏
 */
public class BadgeView extends TextView {
    /**
     * Position codes; any value other than TOP_LEFT or CENTER falls through to top-right.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_CENTER = 5;

    private int mPosition = POSITION_TOP_RIGHT;
    /**
     * Pixels. The default is 5dp converted by screen density; for example, density 2.0 gives 10,
     * with the cast truncating. setBadgeMargin takes pixels as given.
     */
    private int mMargin;

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFFF0000);
        setBackgroundDrawable(background);
        setTextColor(0xFFFFFFFF);
        // TextView.setTextSize without a unit uses sp.
        setTextSize(10);
        setGravity(Gravity.CENTER);
        mMargin = (int) (5 * getResources().getDisplayMetrics().density);
        setVisibility(GONE);
        // With a null target the badge is not placed anywhere, and the caller must add it to a
        // layout.
        if (target != null) {
            attach(target);
        }
    }

    private void attach(View target) {
        // The target must already sit in a ViewGroup parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // The index and params are captured before removal, so the container takes the target's
        // exact slot.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so it draws on top of it.
        container.addView(this);
        applyPosition();
    }

    public void setBadgePosition(int position) {
        mPosition = position;
        applyPosition();
    }

    public void setBadgeMargin(int margin) {
        mMargin = margin;
        applyPosition();
    }

    private void applyPosition() {
        // New params replace any previous ones; the margin applies on all four sides, and only the
        // side matching the gravity shows an effect.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mPosition == POSITION_TOP_LEFT) {
            lp.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (mPosition == POSITION_CENTER) {
            lp.gravity = Gravity.CENTER;
        } else {
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        lp.setMargins(mMargin, mMargin, mMargin, mMargin);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
