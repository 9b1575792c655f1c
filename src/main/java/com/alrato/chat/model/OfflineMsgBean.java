/*
 * Bundles offline messages with active and deleted roles plus role color and selection state.
 * clone merges another bean into this one. getRoleInfo resolves a role by position across both
 * role lists.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;

public class OfflineMsgBean {
    /**
     * 离线消息列表
     */
    public ArrayList<OfflineMessage> messageList = new ArrayList<>();
    public ArrayList<OfflineRoleBean> roleList = new ArrayList<>();

    /**
     * 删除的角色
     */
    public ArrayList<OfflineRoleBean> deletedRoleList = new ArrayList<>();

    /**
     * 角色头像色值的最大编号
     */
    public int max_host_role_color_no = 0;

    /**
     * 上次选择的角色位置
     */
    public int last_select_role_position = 0;
    public long wordSum;

    public void clone(OfflineMsgBean msgBean) {
        // addAll appends to the existing lists and shares the same element objects, so calling
        // clone on a non-empty bean accumulates entries instead of replacing them.
        messageList.addAll(msgBean.messageList);

        roleList.addAll(msgBean.roleList);

        deletedRoleList.addAll(msgBean.deletedRoleList);

        last_select_role_position = msgBean.last_select_role_position;
        max_host_role_color_no = msgBean.max_host_role_color_no;
        wordSum = msgBean.wordSum;
    }

    /**
     * Active roles are searched first, then deleted ones; the first role whose rolePosition equals
     * index wins, and null is returned when none match.
     */
    public OfflineRoleBean getRoleInfo(int index) {
        for (OfflineRoleBean role : roleList) {
            if (role.rolePosition == index)
                return role;
        }

        for (OfflineRoleBean role : deletedRoleList) {
            if (role.rolePosition == index)
                return role;
        }

        return null;
    }

    public static class OfflineMessage {
        /**
         * 角色索引
         */
        public int roleIndex;

        public MsgTypeEnum msgType;
        public String text;
        public long time;

        public AudioAttachment msgAudio;
        public ImageAttachment msgImage;
    }

    public static class AudioAttachment {

        public boolean haveAnswer = false;

        /**
         * Marked serialize = false, so the retry count stays in memory and is left out of JSON
         * output; ImageAttachment does the same.
         */
        @JSONField(serialize = false)
        public int retryCount = 0;

        public String localPath;
        public String url;
        public long duration;

    }

    public static class ImageAttachment {

        @JSONField(serialize = false)
        public int retryCount = 0;

        public String localPath;
        public String url;
        public long width;
        public long height;
    }

}
