/*
 * Equal minimum and maximum sizes pin the badge at exactly 8dp square, and empty text with zero
 * margin leaves just the dot in the corner.
 */
package com.quameto.ui.views;

import android.content.Context;
import android.view.View;

import com.quameto.ui.activitys.examgroup.message.BadgeView;
import com.quameto.utils.UtilsPixel;

/**
 * 红点角标：目标右上角 8dp 的圆点
 */
public class BadgeHelper {

    public static BadgeView create(Context context, View target) {
        BadgeView badge = new BadgeView(context, target);
        int size = UtilsPixel.fromDipToPx(context, 8);
        badge.setMinWidth(size);
        badge.setMinHeight(size);
        badge.setMaxWidth(size);
        badge.setMaxHeight(size);
        badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badge.setBadgeMargin(0);
        badge.setText("");
        return badge;
    }
}
