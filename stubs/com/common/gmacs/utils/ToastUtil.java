// Stand-in for the gmacs chat SDK's ToastUtil (not served): a short toast on the app context.
package com.common.gmacs.utils;

import android.widget.Toast;

public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(com.quameto.AppLike.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
