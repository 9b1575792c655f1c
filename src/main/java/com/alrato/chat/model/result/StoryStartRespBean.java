/*
 * Response wrapping one StoryFieldBean, preset to an empty instance.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.StoryFieldBean;

public class StoryStartRespBean extends RespStatusResultBean {
    public StoryFieldBean data = new StoryFieldBean();
}
