/*
 * The single sort-bar row, holding the entries shown in the bar and those behind the "more" entry.
 * The getters return the live lists, so checking entries through them changes this row.
 */
package com.quameto.nmvp.jxlist.bean;

import java.util.ArrayList;
import java.util.List;

/** Sort bar row: the bar's entries and the entries behind "more". */
public class JxSortItemBean extends BaseJxBean {
    private List<JxSortBean> jxSortBeanList = new ArrayList<>();
    private List<JxSortBean> jxSortBeanMoreList = new ArrayList<>();

    public JxSortItemBean() {
        super(TYPE_SORT);
    }

    public List<JxSortBean> getJxSortBeanList() {
        return jxSortBeanList;
    }

    public List<JxSortBean> getJxSortBeanMoreList() {
        return jxSortBeanMoreList;
    }

    /**
     * Returns the new entry so callers can chain setSortBarType; more picks the hidden list over
     * the bar list, and both keep insertion order.
     */
    public JxSortBean add(String name, String value, int itemType, int requestType, boolean more) {
        JxSortBean bean = new JxSortBean();
        bean.setFilterName(name);
        bean.setFilterValue(value);
        bean.setItemType(itemType);
        bean.setRquestType(requestType);
        (more ? jxSortBeanMoreList : jxSortBeanList).add(bean);
        return bean;
    }
}
