/*
 * Third-party login request that names its platform "weixin".
 */
package com.quameto.common.login;

public class WeChatLoginRequest extends ThirdLoginRequest {
    @Override
    protected String getPlatform() {
        return "weixin";
    }
}
