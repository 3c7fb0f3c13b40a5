/*
 * Holds the server's statistics values, pagetype and actiontype, exposed read-only through
 * getters.
 */
package com.quameto.bean;

/**
 * 服务端下发的统计参数
 */
public class Clientlog {
    private String pagetype;
    private String actiontype;

    public String getPagetype() {
        return pagetype;
    }

    public String getActiontype() {
        return actiontype;
    }
}
