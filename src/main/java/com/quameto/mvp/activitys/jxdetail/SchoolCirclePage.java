/*
 * Shows the school's group as one row of its name and member count: a group named X with 12
 * members reads X（12人）. A tap anywhere on the section opens the group's community URL.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.view.View;

import com.quameto.bean.detail.DetailInfo;
import com.quameto.business.UrlJumper;
import com.quameto.utils.UtilsApi;

import java.util.Collections;

/** The school's community group; a tap opens the group page. */
public class SchoolCirclePage extends RowsPage<DetailInfo.BbsGroup> {
    @Override
    public void setData(final DetailInfo.BbsGroup group) {
        show("驾校圈子", group == null ? Collections.<String>emptyList() : Collections.singletonList(group.name + "（" + group.count + "人）"));
        // A null group clears the listener as well as hiding the section.
        rootView.setOnClickListener(group == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlJumper.open(getContext(), group.name, UtilsApi.getBbsCommUrl("group?id=" + group.id));
            }
        });
    }
}
