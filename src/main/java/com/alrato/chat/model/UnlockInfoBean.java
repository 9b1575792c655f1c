/*
 * Describes one way to unlock content; the type string is compared against the three UNLOCK_TYPE
 * constants, which fastjson leaves out of its output.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UnlockInfoBean {
    @JSONField(serialize = false)
    public static final String UNLOCK_TYPE_VIP = "MEMBERSHIP";
    @JSONField(serialize = false)
    public static final String UNLOCK_TYPE_SHARE = "SHARE";
    @JSONField(serialize = false)
    public static final String UNLOCK_TYPE_BUY = "BUY";

    public long id;
    /**
     * Expected to hold one of UNLOCK_TYPE_VIP, UNLOCK_TYPE_SHARE or UNLOCK_TYPE_BUY.
     */
    public String type; //MEMBERSHIP：会员VIP SHARE：分享 BUY：购买
    public String desc;
    public String tag; // 短标签
    public long product_id;
    public int diamond_count;
}
