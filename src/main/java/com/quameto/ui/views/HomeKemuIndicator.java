/*
 * Tab view made of two full-size children in a frame: a ShapeView carrying the rounded background
 * drawable and a centred title read from android:text. Selecting the tab flips the view's selected
 * state and bolds the title. Callers reach the two children through the getters to restyle them.
 */
package com.quameto.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quameto.R;

/** One kemu tab: a rounded background and its title (android:text). */
public class HomeKemuIndicator extends FrameLayout {

    private final View mKemuIndicator;
    private final TextView mTitle;

    public HomeKemuIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        mKemuIndicator = new ShapeView(context);
        // mutate gives this tab its own drawable state, so recolouring one tab leaves others that
        // load the same resource unchanged.
        mKemuIndicator.setBackground(getResources().getDrawable(R.drawable.home_kemu_indicator_bg).mutate());
        addView(mKemuIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setText(text);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelect(boolean select) {
        // The selected state is what any state-dependent drawables or colours on this view react
        // to.
        setSelected(select);
        mTitle.setTypeface(null, select ? Typeface.BOLD : Typeface.NORMAL);
    }

    public View getmKemuIndicator() {
        return mKemuIndicator;
    }

    public TextView getmTitle() {
        return mTitle;
    }

    private static class ShapeView extends View {
        ShapeView(Context context) {
            super(context);
        }

        /**
         * Recolours the rounded GradientDrawable in place so the shape survives; any other
         * background is replaced by a flat colour.
         */
        @Override
        public void setBackgroundColor(int color) {
            Drawable background = getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(color);
            } else {
                super.setBackgroundColor(color);
            }
        }
    }
}
