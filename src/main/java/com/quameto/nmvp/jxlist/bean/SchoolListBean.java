package com.quameto.nmvp.jxlist.bean;

import java.util.List;

/** A school row of the school list reply. */
public class SchoolListBean extends BaseJxBean {
    public long id;
    public String name;
    public String logo;
    public boolean ifauthen;
    public double distance;
    public float score;
    public int dpcount;
    public int price;
    public List<String> classes;
    public List<String> tags;
}
