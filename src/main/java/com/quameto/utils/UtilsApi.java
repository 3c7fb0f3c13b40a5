/*
 * Builds every endpoint URL from one host string that is read from the quameto.api system property
 * on each call. Because nothing is cached, changing the property, as TestSupport.server does,
 * takes effect for the very next request. The prefix helpers differ only in the first path segment
 * they hand to getUrl.
 */
package com.quameto.utils;

/**
 * 接口地址：全部由一个主机设置拼出（系统属性 quameto.api，默认本机）
 */
public class UtilsApi {

    public static final String DEFAULT_HOST = "http://127.0.0.1:8089";

    public static String getHost() {
        return System.getProperty("quameto.api", DEFAULT_HOST);
    }

    /**
     * Exactly one leading slash is dropped before joining, so getUrl("/a/b") and getUrl("a/b")
     * both give host + "/a/b". A null path throws a NullPointerException.
     */
    public static String getUrl(String path) {
        return getHost() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static boolean isTest() {
        return false;
    }

    public static String getNewCommUrl(String path) {
        return getUrl("comm/" + path);
    }

    public static String getNewCommVipUrl(String path) {
        return getUrl("vip/" + path);
    }

    /**
     * No slash is inserted after "mobile", so the path needs its own leading one: "/login" gives
     * host + "/mobile/login".
     */
    public static String getCommonMobileAuthUrl(String path) {
        return getUrl("mobile" + path);
    }

    public static String getBbsCommUrl(String path) {
        return getUrl("bbs/" + path);
    }
}
