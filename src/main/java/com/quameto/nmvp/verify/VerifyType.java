/*
 * Verification purposes, each mapped to the string sent as the SMS request's "type".
 */
package com.quameto.nmvp.verify;

public enum VerifyType {
    Register("register"), Login("login"), FindPassword("findpwd");

    public final String value;

    VerifyType(String value) {
        this.value = value;
    }
}
