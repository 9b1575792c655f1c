/*
 * Response wrapping one StorySerialBean, preset empty, with a hasNext flag defaulting to false.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.StorySerialBean;

public class StorySerialResponseBean extends RespStatusResultBean {
    public StorySerialBean data = new StorySerialBean();
    public boolean hasNext;
}
