/*
 * Holds a VIP check reply: a nested Result with status and nickname.
 */
package com.quameto.bean.api;

public class ApiCheckVip {
    public Result result;

    public static class Result {
        public int status;
        public String nickname;
    }
}
