/*
 * Response to a VIP charge. Its data holds description texts, the membership end time, the current
 * diamond count and share title, summary and link, and is preset to an empty object.
 */
package com.alrato.chat.model.result;

/**
 * 支付返回值
 */
public class VipChargeResultResponseBean extends RespStatusResultBean {
    public static class ChargeResponseData {
        public String main_desc;
        public String sub_desc;
        public String success_desc;
        public long membership_end_time;
        public long curr_diamond_count;
        public String share_title;
        public String share_summary;
        public String share_link;

    }

    public ChargeResponseData data = new ChargeResponseData();
}
