/*
 * Lists one row per pass rate, with kemu and rate joined by two spaces. A null or empty list gives
 * no rows, so show hides the section.
 */
package com.quameto.mvp.activitys.jxdetail;

import com.quameto.bean.detail.DetailInfo;

import java.util.ArrayList;
import java.util.List;

/** Pass rate of the school per kemu. */
public class SchoolPassRatePage extends RowsPage<List<DetailInfo.PassRate>> {
    @Override
    public void setData(List<DetailInfo.PassRate> rates) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; rates != null && i < rates.size(); i++) {
            texts.add(rates.get(i).kemu + "  " + rates.get(i).rate);
        }
        show("考试通过率", texts);
    }
}
