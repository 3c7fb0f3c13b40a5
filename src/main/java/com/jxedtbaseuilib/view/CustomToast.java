/*
 * Shows short toasts, either plain from text or a string resource, or with showWithIcon, where the
 * toast's view is replaced by a TextView carrying the icon to the left of the text.
 */
package com.jxedtbaseuilib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** Short toasts, plain or with an icon left of the text. */
public class CustomToast {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showWithIcon(Context context, CharSequence text, int iconRes) {
        // makeText creates the toast with its default view. setView then swaps in the new
        // TextView, so the text must be set again on that view.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // The gap of 8 between icon and text is in pixels, not dp, so it looks smaller on denser
        // screens.
        view.setCompoundDrawablePadding(8);
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
