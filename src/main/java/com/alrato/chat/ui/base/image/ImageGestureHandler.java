/*
 * Maps gestures on the zoomable image view to viewer actions: a downward fling or a confirmed
 * single tap closes the activity, and a long press toggles the save-options dialog.
 */
package com.alrato.chat.ui.base.image;

import com.alrato.chat.uikit.common.ui.imageview.ImageGestureListener;

final class ImageGestureHandler implements ImageGestureListener {

    final WatchSingleMessagePictureActivity activity;

    ImageGestureHandler(WatchSingleMessagePictureActivity activity) {
        this.activity = activity;
    }

    public final void onImageGestureFlingDown() {
        activity.finish();
    }

    public final void onImageGestureLongPress() {
        activity.showOptionsDialog();
    }

    public final void onImageGestureSingleTapConfirmed() {
        activity.finish();
    }
}
