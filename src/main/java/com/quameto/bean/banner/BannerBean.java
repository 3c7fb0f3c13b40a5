/*
 * Holds one ad's content for display: image url or html, deeplink, request id and adflag, plus a
 * nested Action and the shared Clientlog values. BannerData extends it with placement fields.
 */
package com.quameto.bean.banner;

import com.quameto.bean.Clientlog;

/**
 * 一条广告的内容：图片或 html，点击动作
 */
public class BannerBean {

    /**
     * This Action is separate from com.quameto.bean.Action and carries only a title and a url.
     */
    public static class Action {
        public String title;
        public String url;
    }

    private String title;
    private String imageurl;
    private String html;
    private String deeplink;
    private String requestid;
    private int adflag;
    private Action action;
    private Clientlog clientlog;

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getHtml() {
        return html;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getRequestid() {
        return requestid;
    }

    public int getAdflag() {
        return adflag;
    }

    public Action getAction() {
        return action;
    }

    public Clientlog getClientlog() {
        return clientlog;
    }
}
