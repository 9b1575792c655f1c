/*
 * Forwards error messages straight to Android's Log.e under the caller's tag.
 */
package com.alrato.chat.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
