/*
 * Callback for a tap on a coach row, receiving that row's bean.
 */
package com.quameto.nmvp.jxlist.coach;

import com.quameto.nmvp.jxlist.bean.CoachListBean;

public interface OnListItemClickListener {
    void onItemClick(CoachListBean coach);
}
