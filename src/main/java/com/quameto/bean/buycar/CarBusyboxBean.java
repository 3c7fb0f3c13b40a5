/*
 * Wraps the car-buying box reply: one gouchebusybox entity holding a code string and the
 * AdDownloadItem list shown in the box.
 */
package com.quameto.bean.buycar;

import com.quameto.bean.AdDownloadItem;

import java.util.List;

/**
 * 购车百宝箱：code 变化即有新内容
 */
public class CarBusyboxBean {

    public static class GouchebusyboxEntity {
        private String code;
        private List<AdDownloadItem> data;

        public String getCode() {
            return code;
        }

        public List<AdDownloadItem> getData() {
            return data;
        }
    }

    private GouchebusyboxEntity gouchebusybox;

    public GouchebusyboxEntity getGouchebusybox() {
        return gouchebusybox;
    }
}
