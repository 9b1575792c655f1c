/*
 * Deny-button handler used after the call animation. It logs the "Uni_MsgId" extra, stops the
 * comment audio if a player exists, and hides the top container without finishing the activity.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.util.ELog;

final class RejectCallClickListener implements View.OnClickListener {
    final CallAnimatorListener owner;

    RejectCallClickListener(CallAnimatorListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(View view) {
        ELog.d("拒接电话：" + this.owner.activity.getIntent().getExtras().getString("Uni_MsgId"));
        if(this.owner.activity.commentPlayer != null) {
            this.owner.activity.commentPlayer.stopAudio();
        }

        this.owner.activity.hideTopContainer();
    }
}
