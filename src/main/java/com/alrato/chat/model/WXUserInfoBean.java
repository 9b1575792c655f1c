/*
 * Adds WeChat user profile fields to RespStatusResultBean. Fields left unset stay null, and sex
 * stays 0.
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

/**
 * 微信用户信息
 */

public class WXUserInfoBean extends RespStatusResultBean {
    public String openid;
    public String nickname;

    public int sex;
    public String city;
    public String language;
    public String province;
    public String country;
    public String unionid;
    public String headimgurl;
}
