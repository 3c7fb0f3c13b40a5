/*
 * Builds a themed Dialog from a DialogBuilder. The builder collects the title, message, button
 * labels and colours, listeners, an optional content layout and the style. create and build pass
 * the builder itself to the private constructor, which inflates uilib_common_dialog and fills it
 * in. The click and dismiss callbacks read the listener fields from that builder when they fire,
 * not when the dialog is built. Buttons report their position in the order they were added, so
 * index 0 is the first button added.
 */
package com.jxedtbaseuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's dialog: a title and message (or a custom content layout), a row of buttons
 * numbered from 0 in the order they were added, and in style normal_colsebtn a close mark.
 */
public class CommonDialog extends Dialog {

    public enum DialogStyle {
        normal, normal_colsebtn
    }

    /**
     * Offers three levels to override (onButtonClicked, then onButtonClick, then onClick). The
     * dialog calls only onButtonClicked, and each level forwards to the next by default.
     * Overriding a higher level without calling super skips the lower ones. None of the levels
     * dismisses the dialog, so with a listener set, the dialog stays open unless the listener
     * closes it.
     */
    public static abstract class DialogButtonListener {
        public void onButtonClicked(Dialog dialog, int buttonId) {
            onButtonClick(dialog, buttonId);
        }

        public void onButtonClick(Dialog dialog, int buttonId) {
            onClick(dialog, buttonId);
        }

        public void onClick(Dialog dialog, int buttonId) {
        }
    }

    public interface DialogDismissListener {
        void onDismiss();
    }

    /**
     * Private, so a dialog can only be made through DialogBuilder.create or build.
     */
    private CommonDialog(final DialogBuilder b) {
        super(b.context, R.style.UilibDialog);
        View root = LayoutInflater.from(b.context).inflate(R.layout.uilib_common_dialog, null);
        // A custom layout takes over the content area. The frame is cleared, the layout is
        // inflated into it with attachToRoot true, and title and message are then ignored.
        if (b.layoutRes != 0) {
            FrameLayout content = (FrameLayout) root.findViewById(R.id.dialog_content);
            content.removeAllViews();
            LayoutInflater.from(b.context).inflate(b.layoutRes, content, true);
        } else {
            // Through setText, a null or empty title or message hides its view instead of leaving
            // a blank line.
            setText((TextView) root.findViewById(R.id.dialog_title), b.title);
            setText((TextView) root.findViewById(R.id.dialog_message), b.message);
        }
        View close = root.findViewById(R.id.dialog_close);
        // The close mark is made visible and wired to dismiss only in style normal_colsebtn.
        // Otherwise it keeps whatever visibility the inflated layout gives it.
        if (b.style == DialogStyle.normal_colsebtn) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        LinearLayout buttons = (LinearLayout) root.findViewById(R.id.dialog_buttons);
        // With no buttons added, the whole button row is GONE.
        buttons.setVisibility(b.buttons.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < b.buttons.size(); i++) {
            // Copied into a final local so the anonymous listener reports this button's position
            // as buttonId.
            final int index = i;
            TextView button = new TextView(b.context);
            button.setText(b.buttons.get(i));
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(0xffffffff);
            // colors runs parallel to buttons, because addButton always appends to both, so index
            // i is always valid here. A colour of -1, which the resource-id overloads pass,
            // selects uilib_accent. As ARGB, -1 is also opaque white, so that value always gives
            // the accent instead.
            int color = b.colors.get(i);
            button.setTextColor(color != -1 ? color : b.context.getResources().getColor(R.color.uilib_accent));
            // Width 0 with weight 1 gives every button an equal share of the row. For example,
            // with three buttons each takes a third.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                // Each button after the first gets a 1-pixel left margin, leaving a thin gap
                // between neighbours.
                lp.leftMargin = 1;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no button listener, every button simply dismisses the dialog.
                    if (b.listener != null) {
                        b.listener.onButtonClicked(CommonDialog.this, index);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, lp);
        }
        setContentView(root);
        // The dismiss hook is installed only if a dismiss listener was set before create. Setting
        // one afterwards has no effect on this dialog.
        if (b.dismissListener != null) {
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    b.dismissListener.onDismiss();
                }
            });
        }
    }

    /**
     * Sets the text and shows the view only when the text is non-empty.
     */
    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Many setters here are aliases. setButton, setButtonText and setPositiveButton all append a
     * further button rather than replacing one. setListener(DialogButtonListener) and
     * setPositiveListener both set the single listener shared by all buttons.
     */
    public static class DialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private final List<CharSequence> buttons = new ArrayList<CharSequence>();
        private final List<Integer> colors = new ArrayList<Integer>();
        private DialogButtonListener listener;
        private DialogDismissListener dismissListener;
        private int layoutRes;
        private DialogStyle style = DialogStyle.normal;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        /**
         * Appends to both buttons and colors, which keeps the two lists the same length as the
         * constructor requires.
         */
        public DialogBuilder addButton(CharSequence text, int textColor) {
            buttons.add(text);
            colors.add(textColor);
            return this;
        }

        public DialogBuilder addButton(int resId) {
            // Passes -1 as the colour, so the button takes the accent colour.
            return addButton(context.getString(resId), -1);
        }

        public DialogBuilder setButton(CharSequence text, int textColor) {
            return addButton(text, textColor);
        }

        public DialogBuilder setButton(int resId) {
            return addButton(resId);
        }

        public DialogBuilder setButtonText(CharSequence text) {
            return addButton(text, -1);
        }

        public DialogBuilder setPositiveButton(int resId) {
            return addButton(resId);
        }

        public DialogBuilder setButtonListener(DialogButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public DialogBuilder setListener(DialogButtonListener listener) {
            return setButtonListener(listener);
        }

        public DialogBuilder setPositiveListener(DialogButtonListener listener) {
            return setButtonListener(listener);
        }

        public DialogBuilder setDismissListener(DialogDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public DialogBuilder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public DialogBuilder setContentLayout(int layoutRes) {
            return setLayout(layoutRes);
        }

        public DialogBuilder setStyle(DialogStyle style) {
            this.style = style;
            return this;
        }

        /**
         * Although named setListener, this overload takes a DialogStyle and sets the style; Java
         * picks the overload by argument type.
         */
        public DialogBuilder setListener(DialogStyle style) {
            return setStyle(style);
        }

        /**
         * Each call builds a new dialog with freshly inflated views, so one builder can produce
         * several dialogs.
         */
        public CommonDialog create() {
            return new CommonDialog(this);
        }

        public CommonDialog build() {
            return create();
        }
    }
}
