/*
 * Serializable holder of one channel number, which StatisticsTracker appends to its events.
 */
package com.quameto.mvp.activitys.buycar;

import java.io.Serializable;

/**
 * 购车统计参数：进入渠道（1 为首页 tab）
 */
public class CarStatistics implements Serializable {
    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
