/*
 * Returns a ToolListModel only when UtilsNet reports a network connection; callers must handle
 * null when offline.
 */
package com.quameto.common.model.provider;

import android.content.Context;

import com.quameto.common.model.ToolListModel;
import com.quameto.utils.UtilsNet;

/**
 * 有网络时给出工具列表模型，否则为 null
 */
public class ToolListModelFactory {

    public static ToolListModel create(Context context) {
        if (!UtilsNet.checkNet(context)) {
            return null;
        }
        return new ToolListModel(context.getApplicationContext());
    }
}
