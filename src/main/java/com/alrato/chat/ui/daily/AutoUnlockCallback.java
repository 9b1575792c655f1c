/*
 * Runs when an earlier step reports a result, and ignores the result value. While the lock info
 * says the story message is still locked, it posts an auto-deblock request for the activity's
 * ground id and sends the reply to the activity's unlockCallback. Otherwise it advances the
 * countdown.
 */
package com.alrato.chat.ui.daily;

import android.content.Context;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.NoticeMsgUnlockRespBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.android.volley.Request;

final class AutoUnlockCallback implements ResultListener {
    final UnlockActivity activity;

    AutoUnlockCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onResult(Object obj) {
        if (this.activity.lockInfo.isStoryMessageLocked()) {
            Context context = this.activity.appContext;
            long groundId = this.activity.groundId;
            ResponseCallback responseCallback = this.activity.unlockCallback;
            // The ground id fills the %d slot. No body is sent, and the reply is parsed as
            // NoticeMsgUnlockRespBean.
            NetworkRequest.request(context, Request.Method.POST,
                    String.format("http://api.storyapp.example/bbc/api/rest/story_grounds/common/%d/autoDeblock",
                    Long.valueOf(groundId)), null, NoticeMsgUnlockRespBean.class, responseCallback);
            return;
        }
        UnlockActivity.tickCountdown(this.activity);
    }
}
