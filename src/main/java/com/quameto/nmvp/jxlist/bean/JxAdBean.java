/*
 * Banner row holding the list it was given; the school list adds it only when the reply has
 * banners.
 */
package com.quameto.nmvp.jxlist.bean;

import com.quameto.bean.banner.BannerData;

import java.util.List;

/** Banner row. */
public class JxAdBean extends BaseJxBean {
    private List<BannerData> bannerDataList;

    public JxAdBean(List<BannerData> bannerDataList) {
        super(TYPE_BANNER);
        this.bannerDataList = bannerDataList;
    }

    public List<BannerData> getBannerDataList() {
        return bannerDataList;
    }
}
