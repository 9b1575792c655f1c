package com.alrato.chat.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A comment on a story episode or one of its messages. A voice comment (msg_type AUDIO) holds its
 * AudioData as JSON in msg_body.
 */
public class CommentItemBean extends BaseBean {
    /**
     * 0 while sending, below 0 when sending failed.
     */
    public long id;
    public long story_id;
    public long ground_id;
    public String message_id;
    public String msg_type = "";
    public String msg_body = "";
    public String ext = "";
    public String status = "";
    public long time_tag;
    public long uid;
    public String nick_name = "";
    public String avatar = "";
    public String gender = "";
    public boolean membership_valid;
    public boolean device_user;
    public long reply_to_comment_id;
    public long reply_to_comment_uid;
    public String reply_to_comment_nick_name;
    public long comment_prise;
    public boolean user_prise;

    private AudioData audioData;

    /**
     * Parsed from msg_body once; changes to it reach msg_body only through toJsonStr.
     */
    @JSONField(serialize = false)
    public AudioData getAudioData() {
        if (audioData == null) {
            audioData = JSON.parseObject(msg_body, AudioData.class);
        }
        return audioData;
    }

    public static class AudioData {
        public String audio_url;
        /**
         * 毫秒
         */
        public long audio_duration;
        public String local_path;

        public AudioData() {
        }

        public AudioData(String audioUrl, long audioDuration, String localPath) {
            this.audio_url = audioUrl;
            this.audio_duration = audioDuration;
            this.local_path = localPath;
        }

        public AudioData(OfflineMsgBean.AudioAttachment attachment) {
            this(attachment.url, attachment.duration, attachment.localPath);
        }

        /**
         * Compares the url, or the local file when there is no url yet.
         */
        public boolean isSameAudio(AudioData other) {
            if (other == null) {
                return false;
            }
            return TextUtils.isEmpty(audio_url) ? TextUtils.equals(local_path, other.local_path) : audio_url.equals(other.audio_url);
        }

        public String toJsonStr() {
            return JSON.toJSONString(this);
        }
    }
}
