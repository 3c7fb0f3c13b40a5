/*
 * Image view that decodes through a resize request, so large images are not decoded at full size.
 */
package com.quameto.ui.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

/** Drawee view that decodes its image down to a given width. */
public class CommonDraweeView extends QuametoDraweeView {

    public CommonDraweeView(Context context) {
        super(context);
    }

    public CommonDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImage(Uri uri, int widthRes) {
        if (uri == null) {
            // A null uri clears the image instead of building a request.
            setImageURI((Uri) null);
            return;
        }
        // widthRes is a dimension resource, and the same pixel size is used for both sides, so a
        // 100px width asks for a decode that fits 100×100.
        int width = getResources().getDimensionPixelSize(widthRes);
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, width)).build());
    }
}
