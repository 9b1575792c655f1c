/*
 * Adds the WeChat token fields to RespStatusResultBean. Every field starts as "".
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

/**
 * 微信token信息
 */

public class WXTokenBean extends RespStatusResultBean {
    public String access_token = "";
    /**
     * Kept as text, so callers must parse it before doing any arithmetic on it.
     */
    public String expires_in = "";
    public String refresh_token = "";
    public String openid = "";
    public String scope = "";
    public String unionid = "";
}
