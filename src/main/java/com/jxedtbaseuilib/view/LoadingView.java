/*
 * A full-page cover with two modes, sharing one spinner and one text view. showLoading shows the
 * spinner and the loading text. showError hides the spinner and shows the message followed by the
 * retry prompt. hideLoading hides the whole view, and the next showLoading or showError makes it
 * visible again. The spinner's visibility doubles as the mode flag that decides whether a tap
 * retries.
 */
package com.jxedtbaseuilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quameto.R;

/**
 * Covers a page while it loads: a spinner with "加载中…", or after showError the error text with
 * "点击重试", which calls the retry listener. hideLoading hides the whole view.
 */
public class LoadingView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;
    private OnClickListener retryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xffffffff);
        // The view is clickable so it consumes taps while covering the page, and views underneath
        // never receive them.
        setClickable(true);
        progress = new ProgressBar(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(progress);
        addView(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only in error mode, when the spinner is not VISIBLE, and only if a
                // retry listener is set. Taps during loading are swallowed.
                if (progress.getVisibility() != VISIBLE && retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
    }

    public void setRetryListenner(OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // Showing the spinner again is what switches the view back out of error mode.
        progress.setVisibility(VISIBLE);
        text.setText(R.string.uilib_loading);
    }

    public void showError(String message) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        // The text is the message, a newline, then the retry string. A null message prints as
        // "null", per Java string concatenation.
        text.setText(message + "\n" + getResources().getString(R.string.uilib_retry));
    }

    public void hideLoading() {
        setVisibility(GONE);
    }
}
