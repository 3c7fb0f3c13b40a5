/*
 * Holds one item of a tool list or of the car-buying box: title, icon url and description text,
 * Tips for its badges, Clientlog statistics values and the Action a tap would launch.
 */
package com.quameto.bean;

/**
 * 工具/购车百宝箱条目：标题、图标、描述、角标与点击动作
 */
public class AdDownloadItem {
    private String title;
    private String iconurl;
    private String desc;
    private Tips tips;
    private Clientlog clientlog;
    private Action action;

    public String getTitle() {
        return title;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getDesc() {
        return desc;
    }

    public Tips getTips() {
        return tips;
    }

    public Clientlog getClientlog() {
        return clientlog;
    }

    public Action getAction() {
        return action;
    }
}
