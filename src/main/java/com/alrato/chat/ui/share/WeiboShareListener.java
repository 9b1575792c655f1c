/*
 * Receives the outcome of a Weibo share started through WeiBoShareActivity when share_msg is
 * present. Success sets RESULT_OK on ShareScreenShotActivity with type WEIBO and the nickname
 * line; failure shows a toast.
 */
package com.alrato.chat.ui.share;

import android.app.Activity;
import android.content.Intent;

import com.alrato.chat.R;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.alrato.chat.util.CommonUtils;

final class WeiboShareListener extends ShareCallback {

    private final ShareScreenShotActivity activity;

    WeiboShareListener(ShareScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {

        Intent intent = new Intent();
        intent.putExtra("type", "WEIBO");
        intent.putExtra("content",
                String.format(
                        activity.appContext
                                .getString(R.string.share_ground),
                        UserPreferences.getInstance().getNickName(),
                        activity.appContext
                                .getString(R.string.share_weibo)));
        // onClick left the activity open on this path, so this result is delivered when the
        // activity later finishes, such as through btn_close or back.
        activity.setResult(Activity.RESULT_OK, intent);

    }

    @Override
    public final void onFailure() {

        // The result is left unchanged and the activity stays open.
        CommonUtils.showToast(activity.activity, R.string.share_failed);

    }
}
