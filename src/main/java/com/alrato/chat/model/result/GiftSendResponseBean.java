/*
 * Returns the two balances after a gift is sent, both as longs.
 */
package com.alrato.chat.model.result;

public class GiftSendResponseBean extends RespStatusResultBean {

    public static class Data {
        public long curr_bean_count;
        public long curr_diamond_count;
    }


    public Data data = new Data();
}
