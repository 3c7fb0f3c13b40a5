/*
 * Holds one commodity offer: the seizedetail name, head picture and integer price, plus the
 * activityend long.
 */
package com.quameto.bean;

public class FuliCommodityBean {
    public SeizedetailBean seizedetail;
    public long activityend;

    public static class SeizedetailBean {
        public String name;
        public String headPic;
        public int price;
    }
}
