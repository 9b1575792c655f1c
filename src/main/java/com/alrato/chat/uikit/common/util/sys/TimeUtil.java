/*
 * Dividing by 1000.0 keeps the fraction, so Math.round can round half a second up.
 */
package com.alrato.chat.uikit.common.util.sys;

public final class TimeUtil {
    /** 毫秒换算成秒，四舍五入，如 1500 得 2 */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return Math.round(milliseconds / 1000.0);
    }
}
