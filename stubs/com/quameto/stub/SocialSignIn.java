// Stand-in for the QQ and WeChat sign-in SDKs (not served): signs in at once as this device's account on that platform.
package com.quameto.stub;

public class SocialSignIn {

    public static String account = "new-user";

    public static String[] signIn(String platform) {
        return new String[]{platform + "-" + account, "qq".equals(platform) ? "QQ用户" : "微信用户"};
    }
}
