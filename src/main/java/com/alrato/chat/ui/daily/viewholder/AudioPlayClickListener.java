/*
 * Handles clicks on an AudioViewHolder's playing icon. If the bound attachment has a local path or
 * a URL, the holder's AudioBinder plays through its PlayCallback; if it has neither, an error is
 * logged.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.util.ELog;

final class AudioPlayClickListener implements View.OnClickListener {
    final AudioViewHolder owner;

    AudioPlayClickListener(AudioViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(owner.audio.localPath) && TextUtils.isEmpty(owner.audio.url)) {
            ELog.e("数据异常");
        } else {
            owner.listener.play(owner.player);
        }
    }
}
