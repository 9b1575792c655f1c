/*
 * Click handler for an audio row. It checks that the audio has somewhere to play from, then either
 * shows a "not exist" toast or hands off to the binder's stop2.
 */
package com.alrato.chat.ui.offline;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

import java.io.File;

final class AudioPlayClickListener implements View.OnClickListener {
    final AudioMessageViewHolder owner;

    AudioPlayClickListener(AudioMessageViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View view) {
        // no remote url and no usable local file
        if(TextUtils.isEmpty(this.owner.message.msgAudio.url) && (TextUtils.isEmpty(this.owner.message.msgAudio.localPath) || !TextUtils.isEmpty(this.owner.message.msgAudio.localPath) && !new File(this.owner.message.msgAudio.localPath).exists())) {
            ELog.e("录音文件不存在");
            CommonUtils.showToast(this.owner.activity, R.string.audio_not_exsit);
        } else {
            this.owner.audioControl.stop2();
        }
    }
}
