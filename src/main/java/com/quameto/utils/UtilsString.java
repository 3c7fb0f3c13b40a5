/*
 * Null-tolerant emptiness checks for strings, collections, maps and object arrays, plus a compact
 * formatter for counts at ten thousand and above.
 */
package com.quameto.utils;

import java.util.Collection;
import java.util.Map;

/** 字符串与集合判空 */
public class UtilsString {
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            // A CharSequence made only of whitespace counts as empty after trim, so "  " gives
            // true.
            return ((CharSequence) o).toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map) o).isEmpty();
        }
        // Only Object[] is checked here. A primitive array such as int[0], and any other type,
        // falls through to false.
        if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        }
        return false;
    }

    /** 以万为单位：12345 -> "1.2万" */
    public static String getByUintWan(long count) {
        // Counts below 10000, including negative ones, are printed as they are.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Integer division truncates to thousands before the float divide keeps one decimal: 12345
        // / 1000 = 12, then 12 / 10f = 1.2, giving "1.2万". 19999 gives "1.9万" and 10000 gives
        // "1.0万".
        return (count / 1000) / 10f + "万";
    }
}
