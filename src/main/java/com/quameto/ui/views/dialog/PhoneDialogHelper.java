/*
 * Builds and shows a list of phone numbers; tapping an item hands that number to
 * `UtilsDevice.callPhone`.
 */
package com.quameto.ui.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quameto.utils.UtilsDevice;

import java.util.List;

/** Lists a school's phone numbers; a tap calls the number. */
public class PhoneDialogHelper {
    /**
     * Returns the dialog already shown, so the caller can dismiss it.
     */
    public static AlertDialog show(final Context context, final List<String> phones) {
        return new AlertDialog.Builder(context)
                .setTitle("请选择要拨打的电话")
                .setItems(phones.toArray(new String[phones.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UtilsDevice.callPhone(context, phones.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
