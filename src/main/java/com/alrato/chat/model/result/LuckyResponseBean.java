/*
 * Carries a single string result in data, null until set.
 */
package com.alrato.chat.model.result;

public class LuckyResponseBean extends RespStatusResultBean {
    public String data;
}
