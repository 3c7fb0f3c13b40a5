/*
 * Validates a mobile number and an SMS code with whole-string regular expressions. Null input is
 * rejected instead of throwing.
 */
package com.quameto.utils;

/** 输入校验 */
public class UtilsRegex {
    public static boolean isMobilePhone(String phone) {
        // Requires exactly 11 digits, starting with 1 and then 3 to 9. "13800000001" passes, while
        // the 10-digit "1380000000" fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isSmsCode(String code) {
        // Accepts 4 to 6 digits only, so "12" and "1234567" fail.
        return code != null && code.matches("^\\d{4,6}$");
    }
}
