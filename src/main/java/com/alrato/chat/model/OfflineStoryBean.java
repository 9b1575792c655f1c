/*
 * Offline story draft. Title, description, images, local paths and tags are serialized, while
 * first role, first message, retry count, ids and timestamps are kept out of JSON.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 离线故事
 */
public class OfflineStoryBean {
    public String title;
    public String desc;
    public String image;
    public String background;

    @JSONField(serialize = false)
    public OfflineRoleBean firstRole;
    @JSONField(serialize = false)
    public OfflineMsgBean.OfflineMessage firstMessage;

    //本地存储路径
    public String localPath;
    public String background_localPath; // similar to localPath
    public ArrayList<StoryTagBean> tags = new ArrayList<>();

    //发布当中的记录数据
    @JSONField(serialize = false)
    public int retryCount = 0;
    /**
     * storyId, groundId and dataId stay -1 until assigned.
     */
    @JSONField(serialize = false)
    public long storyId = -1;
    @JSONField(serialize = false)
    public long groundId = -1;

    //用于离线故事的管理
    @JSONField(serialize = false)
    public int dataId = -1;
    @JSONField(serialize = false)
    public long createTimestamp = 0;
    @JSONField(serialize = false)
    public long updateTimestamp = 0;

    public OfflineStoryBean() {
    }

    /**
     * Copies text fields, local paths and ids. background, firstRole, firstMessage, retryCount,
     * dataId and the timestamps are left as they were.
     */
    public void clone(OfflineStoryBean bean) {
        desc = bean.desc;
        image = bean.image;
        title = bean.title;
        localPath = bean.localPath; //local storage
        desc = bean.desc;
        storyId = bean.storyId;
        groundId = bean.groundId;
        background_localPath = bean.background_localPath;

        // The tag list is emptied and refilled rather than appended to; a null list on either side
        // is tolerated.
        if (tags == null)
            tags = new ArrayList<>();
        else
            tags.clear();

        if (bean.tags != null)
            tags.addAll(bean.tags);
    }
}
