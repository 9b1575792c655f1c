/*
 * Retries sending a failed comment when its alert icon is tapped.
 */
package com.alrato.chat.ui.story.comment;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.util.ELog;

final class ResendClickListener implements View.OnClickListener {

    final CommentViewHolder holder;
    final CommentItemBean bean;

    ResendClickListener(CommentViewHolder holder, CommentItemBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        // Disabled at once so repeated taps cannot start a second resend; bind makes it clickable
        // again for failed rows.
        holder.alertView.setClickable(false);
        // Only failed comments, with a negative id, are retried. Setting the id to 0 puts the row
        // into the sending state that bind shows. An audio comment with no audio_url goes to
        // onPlayAudio instead of onSendComment.
        if (bean.id < 0) {
            bean.id = 0;
            holder.progressView.setVisibility(View.VISIBLE);
            holder.alertView.setVisibility(View.GONE);

            if (bean.msg_type.equals("AUDIO")) {
                CommentItemBean.AudioData audioData = bean.getAudioData();
                if (TextUtils.isEmpty(audioData.audio_url)) {
                    holder.adapter.listener.onPlayAudio(bean);
                } else {
                    holder.adapter.listener.onSendComment(bean);
                }
            } else {
                holder.adapter.listener.onSendComment(bean);
            }

        } else {
            ELog.e("正在发送和  发送成功的不予以重发");
        }


    }

}
