/*
 * Carries a long result in data, 0 by default.
 */
package com.alrato.chat.model.result;

public class LikeResponseBean extends RespStatusResultBean {
    public long data = 0l;
}
