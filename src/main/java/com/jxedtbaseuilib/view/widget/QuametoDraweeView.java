/*
 * Adds nothing to SimpleDraweeView: each constructor passes its arguments straight to the matching
 * super constructor, relying on the Fresco setup done in AppLike.onCreate.
 */
package com.jxedtbaseuilib.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/** The library's image view: a Fresco SimpleDraweeView. */
public class QuametoDraweeView extends SimpleDraweeView {

    public QuametoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public QuametoDraweeView(Context context) {
        super(context);
    }

    public QuametoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuametoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
