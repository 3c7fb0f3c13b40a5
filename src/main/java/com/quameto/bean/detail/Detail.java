package com.quameto.bean.detail;

/** Reply of the school or coach detail. */
public class Detail {
    private DetailInfo info;

    public DetailInfo getInfo() {
        return info;
    }
}
