/*
 * Returns the updated background in url, which starts as "".
 */
package com.alrato.chat.model.result;

public class ModifyStoryBackgroundRespBean extends RespStatusResultBean {
    public String url = "";
}
