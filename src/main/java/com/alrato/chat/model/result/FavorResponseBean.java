/*
 * Carries an integer result in data, 0 by default.
 */
package com.alrato.chat.model.result;

public class FavorResponseBean extends RespStatusResultBean {
    public int data = 0;
}
