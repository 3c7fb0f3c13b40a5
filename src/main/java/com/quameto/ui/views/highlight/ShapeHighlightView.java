/*
 * Full-size view that fills itself with a translucent black. When a rect is set, it erases a
 * circle or a pill shape over that rect with a CLEAR paint so the content beneath shows through.
 * SHAPE_NONE or a null rect leaves only the dim.
 */
package com.quameto.ui.views.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/** A dim layer with a clear hole (circle, rounded rect or none) over the highlighted rect. */
public class ShapeHighlightView extends View {

    public enum GuideShape {
        SHAPE_CIRCLE, SHAPE_ROUNDRECT, SHAPE_NONE
    }

    private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect;
    private GuideShape mShape = GuideShape.SHAPE_NONE;

    public ShapeHighlightView(Context context) {
        super(context);
        // The software layer gives the view its own bitmap, so CLEAR erases the dim to
        // transparency instead of painting black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setHighlight(RectF rect, GuideShape shape) {
        mRect = rect;
        mShape = shape == null ? GuideShape.SHAPE_NONE : shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Alpha 0xb0 is 176 of 255, about 69 % dark.
        canvas.drawColor(Color.argb(0xb0, 0, 0, 0));
        if (mRect == null) {
            return;
        }
        if (mShape == GuideShape.SHAPE_CIRCLE) {
            // Half the longer side: a 200 by 80 rect gets radius 100, covering its whole width.
            float r = Math.max(mRect.width(), mRect.height()) / 2;
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), r, mClear);
        } else if (mShape == GuideShape.SHAPE_ROUNDRECT) {
            // A corner radius of half the height rounds the ends fully; for an 80 px tall rect
            // that is 40.
            float r = mRect.height() / 2;
            canvas.drawRoundRect(mRect, r, r, mClear);
        }
    }
}
