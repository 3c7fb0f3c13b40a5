/*
 * Callback for a tap on a school row, receiving that row's bean.
 */
package com.quameto.nmvp.jxlist.school;

import com.quameto.nmvp.jxlist.bean.SchoolListBean;

public interface OnSchoolItemClickListener {
    void onItemClick(SchoolListBean school);
}
