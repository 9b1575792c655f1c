/*
 * Handles the events of a voice recording made from the story host panel. The activity window is
 * kept awake while a clip records. On success, a clip longer than 1000 is sent to the container's
 * room as a chat-room audio message tagged msgType AUDIO. Failure, cancel and max-time each clear
 * the screen flag at once and hide the play layout 300 ms later through a posted task. Every one
 * of these endings resets the record button's label.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.R;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class AudioRecordCallback implements IAudioRecordCallback {
    final StoryHostPanel owner;

    /**
     * Passing 0 as the value with the flag as the mask clears only that bit, which undoes what
     * onRecordStart set.
     */
    private void clearKeepScreenOn() {
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        this.owner.storyData.activity.getWindow().setFlags(0, 128);
    }

    AudioRecordCallback(StoryHostPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onRecordStart(File audioFile, RecordType recordType) {
        ELog.e("onRecordStart");
        // The same flag is used as both value and mask, so the window stays awake for the whole
        // recording; each ending callback clears it again.
        this.owner.storyData.activity.getWindow().setFlags(128, 128);
    }

    @Override
    public final void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        clearKeepScreenOn();
        // A clip of 1000 or less, for example 800, is not sent and shows the too-short hint
        // instead.
        if (audioLength > 1000) {
            this.owner.roleDialogHelper.hidePlayLayout();
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomAudioMessage(this.owner.container.roomId, audioFile.getAbsoluteFile(), audioLength);
            // Any extension already on the built message is reused and a new map is created only
            // when there is none, so adding msgType keeps the existing keys.
            Map<String, Object> map = message.getRemoteExtension();
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("msgType", "AUDIO");
            message.setRemoteExtension(map);
            // The boolean result only decides whether the success log is written; a false result
            // is not shown to the user here.
            if (this.owner.container.proxy.sendMessage(message)) {
                ELog.e("发送成功");
            }
        } else {
            this.owner.roleDialogHelper.showTooShort();
        }
        showRecordHint();
    }

    private void showRecordHint() {
        this.owner.hostAudioText.setText(R.string.audio_record);
    }

    @Override
    public final void onRecordFail() {
        ELog.e("onRecordFail");
        clearKeepScreenOn();
        // The play layout is hidden 300 ms later on the activity's handler, while the record label
        // below is reset at once.
        this.owner.storyData.activity.getHandler().postDelayed(new FailRecordTask(this), 300);
        showRecordHint();
    }

    @Override
    public final void onRecordCancel() {
        ELog.e("onRecordCancel");
        clearKeepScreenOn();
        this.owner.storyData.activity.getHandler().postDelayed(new CancelRecordTask(this), 300);
        showRecordHint();
    }

    @Override
    public final void onRecordReady() {
        ELog.e("onRecordReady");
    }

    @Override
    public final void onRecordReachedMaxTime(int maxTime) {
        ELog.e("onRecordReachedMaxTime");
        clearKeepScreenOn();
        this.owner.storyData.activity.getHandler().postDelayed(new MaxTimeRecordTask(this), 300);
        showRecordHint();
    }
}
