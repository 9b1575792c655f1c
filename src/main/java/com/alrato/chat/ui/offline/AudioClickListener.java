/*
 * Opens the phone call screen for an audio message when it has a local path or a URL. It passes
 * request code 3333, the message time as text, the audio attachment and the role; otherwise it
 * only logs an error.
 */
package com.alrato.chat.ui.offline;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.util.ELog;

final class AudioClickListener implements View.OnClickListener {
    AudioClickListener(AudioMessageHolder owner) {this.owner = owner;}
    final AudioMessageHolder owner;

    @Override
    public final void onClick(View view)
    {
        if (!TextUtils.isEmpty(owner.message.msgAudio.localPath) || !TextUtils.isEmpty(owner.message.msgAudio.url))
        {
            PhoneCallActivity.launchWithAttachment(3333, owner.activity, String.valueOf(owner.message.time), owner.message.msgAudio, owner.roleInfo);
            return;
        } else
        {
            ELog.e("\u6570\u636e\u5f02\u5e38");
            return;
        }
    }
}
