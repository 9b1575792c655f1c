/*
 * Response wrapping one BiFieldBean, preset to an empty instance.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BiFieldBean;

public class TopicCreatedRespBean extends RespStatusResultBean{
    public BiFieldBean data = new BiFieldBean();
}
