/*
 * Keeps a single keyboard height in a private SharedPreferences file.
 */
package com.alrato.chat.util.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用: 本地存储键盘的高度
 */
public final class KeyboardHeightStore {
    private static final String KEYBOARD_SP_FILE_NAME = "keyboard.common";
    private static final String KEYBOARD_SP_KEY = "sp.key.keyboard.height";

    public static boolean hasStoredHeight(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEYBOARD_SP_FILE_NAME, Context.MODE_PRIVATE);

        // Zero is the default, so a stored 0 reads as not stored.
        return sp.getInt(KEYBOARD_SP_KEY, 0) != 0;
    }

    public static boolean saveHeight(Context context, int keyboardHeight) {
        SharedPreferences sp = context.getSharedPreferences(KEYBOARD_SP_FILE_NAME, Context.MODE_PRIVATE);

        // commit writes synchronously and returns whether the write succeeded; it overwrites any
        // earlier value.
        return sp.edit().putInt(KEYBOARD_SP_KEY, keyboardHeight).commit();
    }
}
