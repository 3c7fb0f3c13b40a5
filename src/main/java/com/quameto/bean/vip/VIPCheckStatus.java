/*
 * Holds a VIP check result: vipstatus as an int and the isexpert flag, both read-only.
 */
package com.quameto.bean.vip;

import java.io.Serializable;

public class VIPCheckStatus implements Serializable {
    private int vipstatus;
    private boolean isexpert;

    public int getVipstatus() {
        return vipstatus;
    }

    public boolean isexpert() {
        return isexpert;
    }
}
