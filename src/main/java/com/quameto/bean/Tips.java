/*
 * Holds the badge tips of a tool item: the newflag1, redpoint1 and ad strings.
 */
package com.quameto.bean;

public class Tips {
    private String newflag1;
    private String redpoint1;
    private String ad;

    public String getNewflag1() {
        return newflag1;
    }

    public String getRedpoint1() {
        return redpoint1;
    }

    public String getAd() {
        return ad;
    }
}
