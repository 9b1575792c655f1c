/*
 * Reacts to SDK message-status events for the viewer. Events for other messages, or events
 * arriving once the activity is destroyed, are ignored. For the shown message, a ready attachment
 * goes to showDownloadedImage. A failed transfer hides the progress view, shows the error image
 * and toasts download_picture_fail.
 */
package com.alrato.chat.ui.base.image;

import android.view.View;
import android.widget.Toast;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.media.ImageUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

final class MessageStatusObserver implements Observer<IMMessage> {

    final WatchSingleMessagePictureActivity activity;

    MessageStatusObserver(WatchSingleMessagePictureActivity activity) {
        this.activity = activity;
    }

    public final void onEvent(IMMessage msg) {
        if (msg.isTheSame(activity.message) && !activity.isActivityDestroyed()) {
            if (WatchSingleMessagePictureActivity.isAttachmentReady(msg)) {
                activity.showDownloadedImage(msg);
            } else if (msg.getAttachStatus() == AttachStatusEnum.fail) {
                activity.progressView.setVisibility(View.GONE);
                activity.imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(R.drawable.tips_net_error));
                Toast.makeText(activity, R.string.download_picture_fail, Toast.LENGTH_LONG).show();
            }

        }
    }
}
