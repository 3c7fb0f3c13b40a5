/*
 * Base of every list row, where type selects the row kind. type is transient so Gson skips it, and
 * the no-arg constructor, which Gson uses for parsed items, makes them TYPE_ITEM.
 */
package com.quameto.nmvp.jxlist.bean;

/** A row of the school or coach list. */
public class BaseJxBean {
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_HEADER = 3;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_SORT = 5;
    public static final int TYPE_TAB = 6;

    private transient int type;

    public BaseJxBean() {
        this(TYPE_ITEM);
    }

    public BaseJxBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
