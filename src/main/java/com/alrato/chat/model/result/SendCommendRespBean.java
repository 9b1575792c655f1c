/*
 * Response wrapping one CommentItemBean, preset to an empty instance.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.CommentItemBean;

public class SendCommendRespBean extends RespStatusResultBean{
    public CommentItemBean data = new CommentItemBean();
}
