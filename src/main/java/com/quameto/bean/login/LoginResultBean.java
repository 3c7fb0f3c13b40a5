/*
 * Holds a login reply: havephone and hasbind as ints, the binduser string and the user's
 * JxUserInfo.
 */
package com.quameto.bean.login;

public class LoginResultBean {
    private int havephone;
    private int hasbind;
    private String binduser;
    private JxUserInfo userinfo;

    public int getHavephone() {
        return havephone;
    }

    public int getHasbind() {
        return hasbind;
    }

    public String getBinduser() {
        return binduser;
    }

    public JxUserInfo getUserinfo() {
        return userinfo;
    }
}
