package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

/**
 * The beans earned and what of them can be cashed out; amounts in fen.
 */
public class EarningsResponseBean extends RespStatusResultBean {
    public EarningsBean data = new EarningsBean();

    public static class EarningsBean extends BaseBean {
        public long bean_count;
        public long total_amount;
        public long min_amount_one_times;
        public long max_amount_one_times;
        public long max_amount_per_day;
    }
}
