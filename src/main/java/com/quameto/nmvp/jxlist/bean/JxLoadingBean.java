package com.quameto.nmvp.jxlist.bean;

/** Last row: loading, load failed (with retry), no more or empty. */
public class JxLoadingBean extends BaseJxBean {
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_EMPTY = 3;

    private int state;

    public JxLoadingBean(int state) {
        super(TYPE_LOADING);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
