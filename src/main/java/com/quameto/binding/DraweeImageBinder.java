package com.quameto.binding;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/** Binding adapter: shows the image at url in a drawee view; an empty url clears it. */
public class DraweeImageBinder {

    public static void bindImage(SimpleDraweeView view, String url) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        bindImage(view, url);
    }
}
