/*
 * Serves only as the holder of Param, an empty Serializable nested class.
 */
package com.quameto.bean;

import java.io.Serializable;

public class WelfareGiftItemBean {
    public static class Param implements Serializable {
    }
}
