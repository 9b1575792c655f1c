/*
 * Response listing VIP charge items, each with an id, app key, name, description, diamond count,
 * validity days and end timestamp.
 */
package com.alrato.chat.model.result;

import java.util.ArrayList;

public class VipChargeItemsResponseBean extends RespStatusResultBean {
    /**
     * 特殊字符，特殊用法备用
     */
    public static class Ext {
        public String tag = "";
    }

    public static class ChargeVipItem {
        public long id;
        public String app_key;
        public String name;// 名称
        public String desc;// 描述
        public int diamond_count;// 钻石数量
        public int valid_days;// 有效期 天
        public long valid_timestamps;//有效期结束时间
        /**
         * Has no initializer, so ext is null unless set; Ext.tag itself defaults to empty.
         */
        public Ext ext;//扩展字段
    }


    public ArrayList<ChargeVipItem> data = new ArrayList<>();
}
