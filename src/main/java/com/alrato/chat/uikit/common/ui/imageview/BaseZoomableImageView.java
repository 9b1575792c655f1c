/*
 * Image view that scales the picture to fit, centred, and sends every touch event through one
 * GestureDetector. The detector reports confirmed single taps, long presses and mostly-downward
 * flings to an optional ImageGestureListener. The listener can be set or replaced at any time;
 * with none set, the gestures are still consumed.
 */
package com.alrato.chat.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 全屏看图用的图片控件：图片居中显示，单击、长按和向下快速滑动交给 ImageGestureListener
 */
public class BaseZoomableImageView extends ImageView {
    private ImageGestureListener imageGestureListener;
    private final GestureDetector gestureDetector;

    public BaseZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes onTouchEvent claim the gesture, so the view keeps
                // receiving the following events; without it, no tap, long press or fling could be
                // detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (imageGestureListener != null) {
                    imageGestureListener.onImageGestureSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (imageGestureListener != null) {
                    imageGestureListener.onImageGestureLongPress();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 竖直向下为主的滑动才算
                if (imageGestureListener != null && velocityY > 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                    // For example, velocityY 1200 with velocityX -300 counts, but velocityY 800
                    // with velocityX 900 does not, and any upward fling is ignored.
                    imageGestureListener.onImageGestureFlingDown();
                }
                return true;
            }
        });
    }

    public void setImageGestureListener(ImageGestureListener listener) {
        imageGestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own touch handling is bypassed entirely; the result is whatever the detector
        // reports.
        return gestureDetector.onTouchEvent(event);
    }
}
