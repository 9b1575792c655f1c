/*
 * Varargs logging at four levels under one fixed tag; each level builds its message through the
 * same private join.
 */
package com.alrato.chat.util;

import android.util.Log;

/**
 * 日志：参数以空格连接后写入 logcat，异常附带堆栈
 */
public final class ELog {
    private static final String TAG = "BiBi";

    public static void d(Object... args) {
        Log.d(TAG, join(args));
    }

    public static void i(Object... args) {
        Log.i(TAG, join(args));
    }

    public static void w(Object... args) {
        Log.w(TAG, join(args));
    }

    public static void e(Object... args) {
        Log.e(TAG, join(args));
    }

    private static String join(Object[] args) {
        // A null array, as in e((Object[]) null), logs the text null instead of throwing.
        if (args == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) sb.append(' ');
            // A Throwable expands to its full stack trace text, and other values go through
            // String.valueOf, so a null argument prints as null. For example, e("upload", ex) logs
            // upload, a space, then the trace.
            sb.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        return sb.toString();
    }
}
