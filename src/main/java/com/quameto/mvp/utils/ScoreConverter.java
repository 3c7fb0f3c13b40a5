/*
 * For example, 87 gives 4.35, doubled to 8.7, which rounds to 9, so 4.5. A value of 5 is not
 * divided, and negatives clamp to 0.
 */
package com.quameto.mvp.utils;

import java.util.Collection;

/** 评分换算：服务器给 0-100 分或 0-5 星，评分条要 0-5 星（半星取整） */
public class ScoreConverter {

    public static float toScore(float star) {
        float s = star > 5 ? star / 20f : star;
        s = Math.max(0, Math.min(5, s));
        return Math.round(s * 2) / 2f;
    }

    public static float convert(float star) {
        return toScore(star);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
