package com.alrato.chat.uikit.common.util.string;

import com.alrato.chat.util.CommonUtils;

import java.util.UUID;

/**
 * Small string helpers: character counting is delegated to CommonUtils.getByteLength, and random
 * ids come from java.util.UUID.
 */
public final class StringUtil {
    /** 字数：0x00–0xFF 以外的字符（如汉字）记 2 */
    public static int counterChars(String str) {
        return CommonUtils.getByteLength(str);
    }

    /** 32 位不带连字符的随机 UUID */
    public static String get32UUID() {
        // The standard 36-character UUID text loses its four hyphens, which leaves 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
