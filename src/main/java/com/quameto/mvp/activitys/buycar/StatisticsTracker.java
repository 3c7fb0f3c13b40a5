/*
 * Sends an event labelled "channel" plus the channel number, such as "channel1"; null statistics
 * throw.
 */
package com.quameto.mvp.activitys.buycar;

import com.quameto.statistics.EventTracker;

public class StatisticsTracker {

    public static void track(String page, String action, CarStatistics statistics) {
        EventTracker.track(page, action, "channel" + statistics.getChannel());
    }
}
