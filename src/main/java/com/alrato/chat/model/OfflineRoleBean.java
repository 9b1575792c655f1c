/*
 * A story role with a local path, a position and an unserialized retry count. The copy constructor
 * builds one from a plain StoryRoleBean.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

public class OfflineRoleBean extends StoryRoleBean{
    public String localPath = "";
    public int rolePosition = 0;

    @JSONField(serialize = false)
    public int retryCount = 0;


    public OfflineRoleBean(){

    }

    /**
     * Copies seven fields but not id, so id keeps its "" default; localPath stays "" and
     * rolePosition 0.
     */
    public OfflineRoleBean(StoryRoleBean storyRoleBean) {
        this.color_no = storyRoleBean.color_no;
        this.color = storyRoleBean.color;
        this.name = storyRoleBean.name;
        this.avatar = storyRoleBean.avatar;
        this.dialog_position = storyRoleBean.dialog_position;
        this.desc = storyRoleBean.desc;
        this.main_flag = storyRoleBean.main_flag;
    }
}
