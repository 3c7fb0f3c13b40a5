package com.quameto.nmvp.jxlist.bean;

/** A coach row of the coach list reply. */
public class CoachListBean extends BaseJxBean {
    public long id;
    public String name;
    public String photo;
    public String jxname;
    public float score;
    public int price;
    public int jiaoling;
}
