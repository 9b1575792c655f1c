package com.alrato.chat.model;

import com.alibaba.fastjson.JSON;

/**
 * One message of a story episode: TEXT, ASIDE, PICTURE, AUDIO or PHONE_CALL, with the role that
 * says it. The role fields are filled from ext ("role") when the story loads.
 */
public class HostMessageBean extends BaseBean {
    public String id = "";
    public String msg_type = "";
    /**
     * The text, or for pictures and audio a BiGroundBean.ExtraInfoBean.MessageBody as JSON.
     */
    public String msg_body = "";
    public String ext;
    public long host_role_id;
    public String host_role_name;
    public String host_role_color;
    public String host_role_avatar;
    public boolean host_position_right;

    private OfflineMsgBean.AudioAttachment msgAudio;

    /**
     * The audio of msg_body, made once so that its play state stays with the message.
     */
    public OfflineMsgBean.AudioAttachment myMsgAudio() {
        if (msgAudio == null) {
            msgAudio = new OfflineMsgBean.AudioAttachment();
            BiGroundBean.ExtraInfoBean.MessageBody body = JSON.parseObject(msg_body, BiGroundBean.ExtraInfoBean.MessageBody.class);
            if (body != null) {
                msgAudio.url = body.url;
                msgAudio.duration = body.dur;
            }
        }
        return msgAudio;
    }
}
