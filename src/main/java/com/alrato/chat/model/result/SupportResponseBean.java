/*
 * Response whose payload is a single long, defaulting to 0.
 */
package com.alrato.chat.model.result;

public class SupportResponseBean extends RespStatusResultBean {
    public long data = 0;
}
