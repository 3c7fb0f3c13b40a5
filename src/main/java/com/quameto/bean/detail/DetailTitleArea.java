/*
 * Holds the head of a detail reply: name, ifauthen and ifpay flags, photo url and count, an
 * Action, the star rating, dpcount and wdcount, memo and title. The coach fields jxname, sex,
 * jiaoling, amount and priceunit are all strings.
 */
package com.quameto.bean.detail;

import com.quameto.bean.Action;

/** Head of a detail: name, photo, stars, counts; coach fields for type "jl". */
public class DetailTitleArea {
    private String name;
    private boolean ifauthen;
    private boolean ifpay;
    private String imageurl;
    private int imagecount;
    private Action action;
    /**
     * A float, so values such as 4.5 can be carried, whereas DetailCommentarea keeps its score as
     * text.
     */
    private float star;
    private int dpcount;
    private int wdcount;
    private String memo;
    private String title;
    private String jxname;
    private String sex;
    private String jiaoling;
    private String amount;
    private String priceunit;

    public String getName() {
        return name;
    }

    public boolean isIfauthen() {
        return ifauthen;
    }

    public boolean isIfpay() {
        return ifpay;
    }

    public String getImageurl() {
        return imageurl;
    }

    public int getImagecount() {
        return imagecount;
    }

    public Action getAction() {
        return action;
    }

    public float getStar() {
        return star;
    }

    public int getDpcount() {
        return dpcount;
    }

    public int getWdcount() {
        return wdcount;
    }

    public String getMemo() {
        return memo;
    }

    public String getTitle() {
        return title;
    }

    public String getJxname() {
        return jxname;
    }

    public String getSex() {
        return sex;
    }

    public String getJiaoling() {
        return jiaoling;
    }

    public String getAmount() {
        return amount;
    }

    public String getPriceunit() {
        return priceunit;
    }
}
