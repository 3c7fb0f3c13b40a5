/*
 * Adds the slot position, ad type, show type and click notice address to BannerBean's content.
 */
package com.quameto.bean.banner;

/**
 * 某个广告位上的一条广告
 */
public class BannerData extends BannerBean {
    public int position;
    public String adtype;
    /** "html" 为网页广告，其余为图片 */
    public String showtype;
    /** 点击时通知的地址（接口路径） */
    public String click_notice_url;
}
