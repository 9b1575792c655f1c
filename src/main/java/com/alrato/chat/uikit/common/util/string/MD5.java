/*
 * Only the UTF-8 bytes are produced here; the hashing is left to CommonUtils.md5Hex, and a null
 * value throws.
 */
package com.alrato.chat.uikit.common.util.string;

import com.alrato.chat.util.CommonUtils;

public final class MD5 {
    /** 字符串（UTF-8）的 MD5，小写十六进制 */
    public static String getStringMD5(String value) {
        return CommonUtils.md5Hex(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
