/*
 * Response whose payload is a single relation status string, defaulting to empty.
 */
package com.alrato.chat.model.result;

public class RelationRespResultBean extends RespStatusResultBean {
    /**
     * 朋友关系的状态
     */
    public String data = "";
}
