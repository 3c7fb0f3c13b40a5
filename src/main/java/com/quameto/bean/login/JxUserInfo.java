/*
 * Holds a logged-in user's profile: user id, nickname, mobile, and haspassword and vipstatus as
 * ints. The nested ImeiBindResultBean carries a bind reply's status, service phone and message.
 */
package com.quameto.bean.login;

public class JxUserInfo {
    private String userid;
    private String nickname;
    private String mobile;
    private int haspassword;
    private int vipstatus;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getHaspassword() {
        return haspassword;
    }

    public int getVipstatus() {
        return vipstatus;
    }

    public static class ImeiBindResultBean {
        private int status;
        private String servicePhone;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        /**
         * The message is read through getMsgX, not getMsg, so callers must use that name.
         */
        public String getMsgX() {
            return msg;
        }
    }
}
