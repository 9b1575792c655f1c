/*
 * Drives step-by-step review playback through its message queue. what 0 reveals the message at
 * arg1. For audio and phone-call messages it hands off to handler5 after one second; for other
 * messages in auto play it schedules the next one. what 1 plays the audio holder for that message,
 * what 2 opens the call screen, and what 3 and 4 show and hide the like animation.
 */
package com.alrato.chat.ui.daily;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.ui.daily.viewholder.AudioViewHolder;
import com.alrato.chat.ui.offline.PhoneCallActivity;
import com.alrato.chat.util.ELog;

final class ReviewHandler extends Handler{
    final ReviewActivity activity;

    ReviewHandler(ReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                int value = message.arg1;
                // arg1 may equal the list size, meaning one past the last message. Anything
                // outside 0..size clears every pending message and callback on this handler, which
                // stops the chain.
                if(value < 0 || value > activity.storyData.getMessageList().size()) {
                    removeCallbacksAndMessages(null);
                    break;
                }

                activity.currentPosition = value;

                // past the last message
                if(value == activity.storyData.getMessageList().size()) {
                    activity.playNextEpisode();
                    break;
                }

                HostMessageBean storyMessage = activity.storyData.getMessageList().get(value);
                activity.messageAdapter.addMessage(storyMessage);
                // Index 0 is added without posting hideBarTask or checking for the comment hint.
                if(value > 0) {
                    activity.recyclerView.post(activity.hideBarTask);
                    if("TEXT".equals(storyMessage.msg_type)){
                        activity.showCommentHintIfNeeded(activity.currentPosition);
                    }
                }

                if ("AUDIO".equalsIgnoreCase(activity.storyData.getMessageList().get(value).msg_type)) {
                    // Pending what 0 messages on handler5 are dropped before the delayed audio
                    // step is queued there.
                    activity.handler5.removeMessages(0);
                    Message message2 = activity.handler5.obtainMessage(1);
                    message2.arg1 = value;
                    activity.handler5.sendMessageDelayed(message2, 1000);
                } else if ("PHONE_CALL".equalsIgnoreCase(activity.storyData.getMessageList().get(value).msg_type)) {

                    // Stays true until case 2 has launched the call screen about one second later.
                    activity.playbackLocked = true;

                    activity.handler5.removeMessages(0);
                    Message message4 = activity.handler5.obtainMessage(2);
                    message4.arg1 = value;
                    activity.handler5.sendMessageDelayed(message4, 1000);
                } else if (activity.autoPlayActive){
                    int position = activity.currentPosition;
                    // Only non-audio, non-call messages chain to value + 1. The pause comes from
                    // getMessageDelay for the current position.
                    activity.playAt(value + 1, ReviewActivity.getMessageDelay(position, storyMessage));
                }
                break;
            case 1:
                int value1 = message.arg1;
                // Only an AudioViewHolder at arg1 + 1 is played, with a callback; any other holder,
                // or none, is ignored.
                RecyclerView.ViewHolder holder = activity.recyclerView.e(value1 + 1);
                if(holder instanceof AudioViewHolder){
                    ((AudioViewHolder) holder).getListener().play(new AudioCallback(this));
                }
                break;
            case 2:
                int value3 = message.arg1;
                HostMessageBean storyMessage3 = activity.storyData.getMessageList().get(value3);
                // A message with neither a local path nor a URL only logs an error. The call
                // screen is still launched.
                if(TextUtils.isEmpty(storyMessage3.myMsgAudio().localPath) && TextUtils.isEmpty(storyMessage3.myMsgAudio().url)){
                    ELog.e("数据异常");
                }
                OfflineRoleBean role = new OfflineRoleBean();
                role.name = storyMessage3.host_role_name;
                role.avatar = storyMessage3.host_role_avatar;
                role.id = String.valueOf(storyMessage3.host_role_id);
                PhoneCallActivity.launchWithAttachment(1111, activity.activity, storyMessage3.id, storyMessage3.myMsgAudio(), role);
                // Unlocked as soon as the launch call returns, not when the call ends.
                activity.playbackLocked = false;
                break;
            case 3:
                // Repeated what 3 messages never restart a running animation. Each one resets the
                // pending what 4, so the animation hides 960 ms after the last like.
                if(!activity.likedAnim.isRunning()){
                    activity.likedAnimView.setVisibility(View.VISIBLE);
                    activity.likedAnim.start();
                }
                removeMessages(4);
                sendEmptyMessageDelayed(4, 960);
                break;
            case 4:
                activity.likedAnimView.setVisibility(View.GONE);
                activity.likedAnim.stop();
        }
    }
}
