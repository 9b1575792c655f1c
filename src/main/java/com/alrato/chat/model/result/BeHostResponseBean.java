/*
 * data is untyped, as the sample response shows it as null.
 */
package com.alrato.chat.model.result;

public class BeHostResponseBean extends RespStatusResultBean {

    /**
     * data : null
     */

    public Object data;
}
