package com.quameto.bean.push;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushBean {

    /** tab 为 0-4 时打开首页对应 tab；否则打开 url 页面 */
    public static class Content implements Serializable {
        public String tab;
        public String title;
        public String url;
    }
}
