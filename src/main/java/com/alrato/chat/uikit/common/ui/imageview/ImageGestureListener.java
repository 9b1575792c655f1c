/*
 * Callbacks fired by the zoomable image view; none takes arguments, so implementers get no touch
 * position.
 */
package com.alrato.chat.uikit.common.ui.imageview;

/**
 * BaseZoomableImageView 上的手势回调
 */
public interface ImageGestureListener {
    void onImageGestureSingleTapConfirmed();

    void onImageGestureLongPress();

    void onImageGestureFlingDown();
}
