/*
 * Response wrapping a StoryFieldBean, with an isFromCache flag that fastjson leaves out when
 * serializing.
 */
package com.alrato.chat.model.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.alrato.chat.model.StoryFieldBean;

public class StoryDetailBean extends RespStatusResultBean {
    public StoryFieldBean data = new StoryFieldBean();

    @JSONField(serialize = false)
    public boolean isFromCache;

    public StoryDetailBean() {
    }

    /**
     * Wraps the given bean as-is; passing null leaves data null.
     */
    public StoryDetailBean(StoryFieldBean bean) {
        this.data = bean;
    }
}
