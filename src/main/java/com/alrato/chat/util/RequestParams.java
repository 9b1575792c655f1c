/*
 * Collects query parameters in insertion order and encodes them when build is called; with no
 * parameters the result is an empty string. Putting an existing key again replaces its value but
 * keeps its original position.
 */
package com.alrato.chat.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 请求参数，build 生成 URL 编码的 key=value&key=value
 */
public final class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values use form encoding, so a space becomes + and & becomes %26, and a
                // null value gives key= with nothing after it. For example, q set to "a b" and
                // then page set to "2" build q=a+b&page=2.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch only satisfies
            // the checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
