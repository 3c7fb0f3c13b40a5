/*
 * Handler bound to the main looper whose wrappers send empty messages by what code, cancel them
 * and post delayed Runnables. Subclasses handle the messages.
 */
package com.quameto.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 主线程 Handler：按 what 发送/取消消息，延时执行 Runnable。子类重写 handleMessage。 */
public class DelayedHandler extends Handler {

    public DelayedHandler() {
        // Binding to the main looper lets any thread construct or post to it, while handleMessage
        // still runs on the UI thread.
        super(Looper.getMainLooper());
    }

    public void send(int what) {
        sendEmptyMessage(what);
    }

    public void sendEmpty(int what) {
        sendEmptyMessage(what);
    }

    public void sendDelayed(int what, long delayMillis) {
        sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendEmptyDelayed(int what, long delayMillis) {
        sendEmptyMessageDelayed(what, delayMillis);
    }

    public void cancel(int what) {
        removeMessages(what);
    }

    public void runDelayed(Runnable r, long delayMillis) {
        postDelayed(r, delayMillis);
    }

    /** token 为 null 时清掉全部消息和 Runnable */
    public void removeCallbacks(Object token) {
        removeCallbacksAndMessages(token);
    }
}
