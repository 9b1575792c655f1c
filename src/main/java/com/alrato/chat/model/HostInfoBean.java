package com.alrato.chat.model;

/**
 * A user as cards and lists show them: author, host, audience member, ranked user.
 */
public class HostInfoBean extends BaseBean {
    public long uid;
    public String nick_name = "";
    public String avatar = "";
    public String gender = "";
    public String sign;
    /**
     * The current user's relation to this one, e.g. NONE, FOLLOW or BOTH.
     */
    public String relation = "NONE";
    public long fans_count;
    public long story_count;
    /**
     * 是否是会员身份
     */
    public boolean membership_valid;
    /**
     * A visitor using the app without an account.
     */
    public boolean device_user;
    public String role_id;
    public int host_no;
    public String ready_status = "";
    public long gift_send;
    public long bean_count;
    public long his_bean_count;

    /**
     * FOLLOW and BOTH mean the current user follows the other one.
     */
    public static boolean hasFollowed(String relation) {
        return "FOLLOW".equals(relation) || "BOTH".equals(relation);
    }

    public boolean isVipCreated() {
        return membership_valid;
    }
}
