/*
 * Wraps the recharge product list and the per-payment-channel privilege text.
 */
package com.alrato.chat.model.result;

import java.util.ArrayList;

public class ChargeItemListResponseBean extends RespStatusResultBean {
    /**
     * Privilege strings for three payment options, each starting as "".
     */
    public static class ChargeDiscountBean {
        public String wx_privilege = "";
        public String bean_privilege = "";
        public String alipay_privilege = "";
    }

    /**
     * Pairs the privilege texts with the purchasable CopperRechargeItemBean entries.
     */
    public static class ChargeProductListBean {
        public ChargeDiscountBean diamond_recharge_privilege_dto = new ChargeDiscountBean();
        public ArrayList<CopperRechargeItemBean> product_list = new ArrayList<>();
    }

    public ChargeProductListBean data = new ChargeProductListBean();
}
