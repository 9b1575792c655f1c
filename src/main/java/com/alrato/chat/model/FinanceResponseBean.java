/*
 * Response carrying the bean and diamond balances; data starts as an empty FinanceBean, so both
 * balances start at zero.
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

/**
 * The user's balances.
 */
public class FinanceResponseBean extends RespStatusResultBean {
    public FinanceBean data = new FinanceBean();

    public static class FinanceBean {
        public int bean_balance;
        public int diamond_balance;
    }
}
