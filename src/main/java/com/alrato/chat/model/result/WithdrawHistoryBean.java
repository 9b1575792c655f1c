/*
 * Paged history of charge and withdrawal orders; each WithdrawBean carries a uid, type, amount,
 * count, channel, creation time, status, id and description.
 */
package com.alrato.chat.model.result;

import java.util.ArrayList;

public class WithdrawHistoryBean extends RespStatusResultBean {
    /**
     * These strings are the order_type values; compare them with equals, since they are Strings.
     */
    public static final String ORDER_TYPE_CHARGE = "CHARGE";
    public static final String ORDER_TYPE_WITHDRAW = "WITHDRAWAL";

    /**
     * The order_status values a WithdrawBean can carry.
     */
    public static final String ORDER_STATUS_CREATE = "CREATE";
    public static final String ORDER_STATUS_SUCCESS = "SUCCESS";
    public static final String ORDER_STATUS_FAIL = "FAIL";
    public static final String ORDER_STATUS_UNDERWAY = "UNDERWAY";
    /**
     * hasNext defaults to true, so an absent value reads as more pages; the two last-time fields
     * default to 0.
     */
    public boolean hasNext = true;
    public long last_withdrawal_time = 0;
    public long last_charge_time = 0;
    public static class WithdrawBean {
        public long uid;
        public String order_type; //订单类型：CHARGE 充值，WITHDRAWAL 提现
        public long amount;  //金额
        public long count;   //数量
        public String channel;
        public long create_time;
        public String order_status; //订单状态：CREATE（创建），SUCCESS（成功），FAIL（失败），UNDERWAY（处理中）
        public long id;
        public String order_desc;
    }

    public ArrayList<WithdrawBean> data = new ArrayList<>();
}
