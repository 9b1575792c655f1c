/*
 * Response whose payload is a single int, defaulting to 0 until set.
 */
package com.alrato.chat.model.result;

public class ReadProgressRespBean extends RespStatusResultBean{
    public int data = 0;
}
