/*
 * Describes one recharge product: name, price and the amounts of the two currencies it grants. It
 * also carries per-channel privilege text under ext.privilege, and a local checked flag.
 */
package com.alrato.chat.model.result;

import com.alibaba.fastjson.annotation.JSONField;

public class CopperRechargeItemBean {
    /**
     * Privilege text per payment channel, each starting as "".
     */
    public static class DiscountBean {
        public String wx_privilege_desc = ""; // 微信专属
        public String alipay_privilege_desc = ""; // 支付宝专属
        public String bean_privilege_desc = "";// 书币专享
    }

    /**
     * Nests the privilege texts one level deeper, matching the server's ext object.
     */
    public static class ChargeExtBean {
        public DiscountBean privilege = new DiscountBean();
    }

    public String name = ""; // 13 书币
    public String desc = ""; // 描述
    public String image;
    public int id; // 计费ID
    public int bean_count; // 可获取书币数
    public int diamond_count; // 可获取钻石数
    public double price;
    public ChargeExtBean ext = new ChargeExtBean();

    /**
     * Selection state for the UI; fastjson leaves it out of its output.
     */
    @JSONField(serialize = false)
    public boolean isChecked = false;
}
