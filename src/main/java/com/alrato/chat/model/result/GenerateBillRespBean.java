/*
 * Wraps a created recharge order: its record id and the charge data string.
 */
package com.alrato.chat.model.result;

public class GenerateBillRespBean extends RespStatusResultBean {
    public static class ChargeBean {
        public String charge_data = "";
        public int id; // 充值记录ID
    }

    public ChargeBean data = new ChargeBean();
}
