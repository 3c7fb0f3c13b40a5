/*
 * Every entry point funnels into track(event, labels), which writes one debug log line under the
 * tag, with the event and labels joined by "|".
 */
package com.quameto.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.quameto.utils.L;

/** 行为统计：写到本地日志（tag "EventTracker"） */
public class EventTracker {
    private static final String TAG = "EventTracker";

    /** 事件名加可选标签，如 track("ScrollView", "VIP") */
    public static void track(String event, String... labels) {
        // With no labels only the event is logged; otherwise, for example, "ScrollView|VIP".
        L.d(TAG, labels.length == 0 ? event : event + "|" + TextUtils.join("|", labels));
    }

    /** isOperation：运营类事件 */
    public static void track(Object context, String event, boolean isOperation) {
        track(event, isOperation ? "operation" : "normal");
    }

    public static void onEvent(String event, String... labels) {
        track(event, labels);
    }

    public static void onEvent(String page, String event, String[] labels) {
        // Page and event are merged into one event name, e.g. "Home|Click" followed by the labels.
        track(page + "|" + event, labels);
    }

    public static void onEvent(Context context, String page, String event) {
        // The event becomes the single label, giving "page|event".
        track(page, event);
    }
}
