/*
 * Handles a tap on one audio comment: it checks that the item has a local path or a URL, then
 * plays it through the adapter's shared player, waiting 300 ms on the activity handler if the
 * adapter's AudioCallback reports playback as blocked.
 */
package com.alrato.chat.ui.story.comment;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.util.ELog;

final class AudioClickListener implements View.OnClickListener {
    final AudioCommentViewHolder holder;
    final CommentItemBean item;

    AudioClickListener(AudioCommentViewHolder holder, CommentItemBean item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Creates the player on first use and stores it on the adapter, so every audio row reuses one
     * CommentAudioControl.
     */
    final void playAudio() {
        if (holder.adapter5.audioPlayer == null) {
            holder.adapter5.audioPlayer = CommentAudioControl.getOrCreateInstance(holder.adapter5.context);
        }
        holder.adapter5.audioPlayer.playAudio(item.getAudioData(),
                new AudioPlayListener(this));
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(item.getAudioData().local_path) &&
                TextUtils.isEmpty(item.getAudioData().audio_url)) {
            ELog.e("数据异常");
        } else {
            // A missing callback counts as not blocked, and the delayed run plays without asking
            // again.
            boolean blocked = holder.adapter5.audioCallback != null && holder.adapter5.audioCallback.isPlayBlocked();
            if (blocked) {
                holder.adapter5.activity.getHandler().postDelayed(new DelayedPlayRunnable(this), 300);
            } else {
                playAudio();
            }
        }
    }
}
