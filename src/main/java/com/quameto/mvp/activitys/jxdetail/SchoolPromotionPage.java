/*
 * Lists one row per promotion: its title, then its time in full-width brackets. A null or empty
 * list gives no rows, so show hides the section.
 */
package com.quameto.mvp.activitys.jxdetail;

import com.quameto.bean.detail.DetailInfo;

import java.util.ArrayList;
import java.util.List;

/** The school's current promotions. */
public class SchoolPromotionPage extends RowsPage<List<DetailInfo.Promotion>> {
    @Override
    public void setData(List<DetailInfo.Promotion> promotions) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; promotions != null && i < promotions.size(); i++) {
            texts.add(promotions.get(i).title + "（" + promotions.get(i).time + "）");
        }
        show("优惠活动", texts);
    }
}
