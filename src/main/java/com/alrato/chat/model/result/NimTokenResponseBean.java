/*
 * Wraps the messaging credentials: token, account id and device id.
 */
package com.alrato.chat.model.result;

public class NimTokenResponseBean extends RespStatusResultBean {
    public static class Data {
        public String nim_token;
        public String nim_account_id;
        public String device_id;
    }
    public Data data = new Data();
}
