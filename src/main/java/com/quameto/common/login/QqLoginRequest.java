/*
 * Third-party login request that names its platform "qq".
 */
package com.quameto.common.login;

public class QqLoginRequest extends ThirdLoginRequest {
    @Override
    protected String getPlatform() {
        return "qq";
    }
}
