/*
 * Draws a white ring and an optional VIP badge on top of the image that the parent view has
 * already rounded to a circle. Both setters only store their flag and invalidate, and onDraw reads
 * `vip` and `vipIconType` on every pass. One Paint is shared by the ring and the badge, so its
 * style and colour are reset before each shape.
 */
package com.quameto.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.quameto.R;

/**
 * Round avatar with a white ring. A VIP user gets a badge at the lower right: gold on the exam
 * page's light ring (DEFAULT), gold with a white edge on coloured headers (NORMAL).
 */
public class RingDraweeView extends CommonDraweeView {
    public static final int VIP_ICON_TYPE_DEFAULT = 0;
    public static final int VIP_ICON_TYPE_NORMAL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int vipIconType = VIP_ICON_TYPE_DEFAULT;
    private boolean vip;

    public RingDraweeView(Context context) {
        this(context, null);
    }

    public RingDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public void setVipIconType(int type) {
        vipIconType = type;
        invalidate();
    }

    public void setVip(boolean vip) {
        this.vip = vip;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the shorter side, so a non-square view still gets a round ring.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // The ring is 2 dp wide; at density 3 that is 6 px.
        float ring = 2 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(0xffffffff);
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the view. For a 100 px view with a 6 px ring, the path radius is 47 and
        // the stroke covers radii 44 to 50.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - ring / 2, paint);
        if (vip) {
            // The badge radius is a third of the avatar radius, centred 0.7 r right of and below
            // the centre. For r = 50 in a 100 px view, that is radius about 16.7 at (85, 85).
            float badge = r / 3;
            float cx = getWidth() / 2f + r * 0.7f;
            float cy = getHeight() / 2f + r * 0.7f;
            paint.setStyle(Paint.Style.FILL);
            // NORMAL first paints a white disk one ring width larger, which shows as a white edge
            // around the coloured badge.
            if (vipIconType == VIP_ICON_TYPE_NORMAL) {
                paint.setColor(0xffffffff);
                canvas.drawCircle(cx, cy, badge + ring, paint);
            }
            paint.setColor(getResources().getColor(R.color.uilib_vip));
            canvas.drawCircle(cx, cy, badge, paint);
        }
    }
}
