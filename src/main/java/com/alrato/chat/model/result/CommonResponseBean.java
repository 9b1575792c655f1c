/*
 * Carries a boolean result in data, which is true until parsing sets it.
 */
package com.alrato.chat.model.result;

public class CommonResponseBean  extends RespStatusResultBean {
    public boolean data = true;
}
