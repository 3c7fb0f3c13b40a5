/*
 * Observable model for one entry of a sort or filter bar, which data binding can watch. It holds
 * the shown name, the value sent to the server, whether the entry is checked, its up/down/none
 * sort state, whether it goes to the sort or the filter request, and its item kind. Only the
 * setters for the sort state, name and checked flag notify bound views. Changes to the value,
 * request type or item kind show only on the next full rebind.
 */
package com.quameto.nmvp.jxlist.bean;

import android.databinding.BaseObservable;

import com.quameto.BR;

public class JxSortBean extends BaseObservable {
    public static final int SORTBARTYPE_NONE = 0;//选择全部 排序条目恢复默认 不上不下
    public static final int SORTBARTYPE_DOWN = 1;//选择某个排序条目 排序条目降序
    public static final int SORTBARTYPE_UP = 2;//选择某个排序条目 排序条目升序

    public static final int RQUESTTYPE_SORT = 1;//走sort排序接口
    public static final int RQUESTTYPE_FILTER = 2;//走全部筛选接口

    /**
     * Item kinds stored in itemType: city, common or more. Note that common is 0, the default of
     * an unset int.
     */
    public static final int ITEMTYPE_CITY = 1;
    public static final int ITEMTYPE_COMMON = 0;
    public static final int ITEMTYPE_MORE = 2;

    private boolean isCheckd;
    private String filterName;//显示名字
    private String filterValue;
    private int sortBarType;//排序item条目 是否选中 升序还是降序
    private int rquestType;//sort排序接口还是filter筛选接口
    private int itemType;


    public int getRquestType() {
        return rquestType;
    }

    public void setRquestType(int rquestType) {
        this.rquestType = rquestType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSortBarType() {
        return sortBarType;
    }

    public void setSortBarType(int sortBarType) {
        this.sortBarType = sortBarType;
        // Notifies bound views, so a sort arrow can flip without rebinding the row.
        notifyPropertyChanged(BR.sortBarType);
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        // Sends no notification, unlike the name setter.
        this.filterValue = filterValue;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
        notifyPropertyChanged(BR.filterName);
    }

    public boolean isCheckd() {
        return isCheckd;
    }

    public void setCheckd(boolean checkd) {
        isCheckd = checkd;
        notifyPropertyChanged(BR.checkd);
    }


}
