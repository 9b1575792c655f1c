/*
 * Recommended author profile; strings default to "" except sign, and follow_status starts as
 * "NONE".
 */
package com.alrato.chat.model;

public class RecommendAuthorBean {

    public String avatar = "";
    public String gender = "";
    public String nick_name = "";
    public long uid;
    public int follow_count;
    public int fans_count;
    public String sign;
    public String follow_status = "NONE";
    public int story_count;
    /**
     * 是否是会员身份
     */
    public boolean membership_valid;

}
