/*
 * Builder around an AlertDialog that is created in the Builder's constructor. Every setter writes
 * straight into that instance, so `create()` returns the same object each time and does not show
 * it. The caller still has to call `show()`.
 */
package com.quameto.ui.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A dialog with an optional title, a custom view and up to two buttons. */
public class CustomDialog extends AlertDialog {

    /**
     * Protected, so code outside the package and subclasses gets instances only through Builder.
     */
    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CustomDialog mDialog;

        public Builder(Context context) {
            mDialog = new CustomDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setView(View view) {
            mDialog.setView(view);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // Setting the same button again replaces its text and listener. A null listener leaves
            // a button that only closes the dialog.
            mDialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public CustomDialog create() {
            return mDialog;
        }
    }
}
