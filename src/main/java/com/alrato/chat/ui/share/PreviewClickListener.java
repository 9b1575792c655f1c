/*
 * Starts WatchSingleMessagePictureActivity with the activity's imagePath when the preview is
 * tapped. ShareScreenShotActivity.onCreate attaches it to shareImage.
 */
package com.alrato.chat.ui.share;

import android.view.View;

import com.alrato.chat.ui.base.image.WatchSingleMessagePictureActivity;

final class PreviewClickListener implements View.OnClickListener {

    private final ShareScreenShotActivity activity;

    PreviewClickListener(ShareScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramAnonymousView) {
        WatchSingleMessagePictureActivity.start(activity.activity, activity.imagePath);
    }

}
