package com.quameto.bean;

/** A splash ad: an image (imageurl) or a web page (url), shown between starttime and endtime (ms). */
public class GuideAdQuametoAdItem {
    private String id;
    private String type;
    private String title;
    private String imageurl;
    private String url;
    private long starttime;
    private long endtime;
    private boolean bgshow;

    public String getId() {
        return id;
    }

    public boolean isWeb() {
        return "web".equals(type);
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getUrl() {
        return url;
    }

    public boolean canShow(long now, boolean fromBackground) {
        return now >= starttime && now <= endtime && (!fromBackground || bgshow);
    }
}
