/*
 * Runs a TextUpAniView's frame-by-frame animation by posting messages to itself every 20 ms and
 * writing positions straight into the view's fields. Message 99 runs the highlight phase, message
 * 100 moves the lines up, and message 101 places the lines at once. resultCode is the shared
 * elapsed-time clock: both 99 and 100 add 20 per tick and neither resets it, so the line phase
 * keeps counting from 300. The view's height, lineCount, lineY, titleSize, lineHeight and
 * interpolators must be set before a message is sent.
 */
package com.alrato.chat.ui.feed;

import android.os.Handler;
import android.os.Message;

import com.alrato.chat.util.CommonUtils;

final class AniHandler extends Handler {
    final TextUpAniView view;

    AniHandler(TextUpAniView textUpAniView) {
        this.view = textUpAniView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                // Highlight slides in during the first 300 ms, then the lines start moving
                view.resultCode = view.resultCode + 20;
                // The fraction is resultCode/300, so at resultCode 150 the top is height × (1 −
                // f(0.5)), where f is fadeInterpolator, and it descends from height toward 0.
                view.highlightTop = (int) (view.height - (view.height - 0) * view.fadeInterpolator.getInterpolation((((float) view.resultCode) * 1.0f) / 300.0f));
                // Pinning to 0 once the clock reaches 300 gives an exact end position whatever the
                // interpolator returns there.
                if (view.resultCode >= 300) {
                    view.highlightTop = 0;
                }
                view.invalidate();
                if (view.resultCode >= 300) {
                    view.handler.sendEmptyMessageDelayed(100, 20);
                    return;
                } else {
                    view.handler.sendEmptyMessageDelayed(99, 20);
                    return;
                }
            case 100:
                // Each line moves up in turn, starting 100 ms after the previous one
                int lineTopWithoutAnimation = view.height - CommonUtils.dpToPx(view.getContext(), 10.0f);
                view.resultCode = view.resultCode + 20;
                // When lineY is null the tick ends without rescheduling and without calling the
                // listener.
                if (view.lineY != null) {
                    boolean animationIsRunning = false;
                    for (int i = 0; i < view.lineCount; i++) {
                        // Example: resultCode 520 and i = 1 give 520 − 100 − 300 = 120, a fraction
                        // of 0.12. Line i is active while resultCode lies in (300 + 100i, 1300 +
                        // 100i].
                        int timeSlot = (view.resultCode - (i * 100)) - 300;
                        if (timeSlot > 0 && timeSlot <= 1000) {
                            int lineTop = 0;
                            if (i == 0) {
                                // These targets match case 101, so an animated run ends where the
                                // instant layout puts the lines.
                                lineTop = (view.height / 5) + CommonUtils.dpToPx(view.getContext(), 19.0f);
                            } else {
                                lineTop = view.lineHeight + ((view.titleSize * i) + (view.height / 5));
                            }
                            view.lineY[i] = (int) (((float) lineTopWithoutAnimation) - ((float) (lineTopWithoutAnimation - lineTop)) * view.moveInterpolator.getInterpolation((((float) timeSlot) * 1.0f) / 1000.0f));
                            animationIsRunning = true;
                            if (i == 0) {
                                view.circleY = view.lineY[i] - CommonUtils.dpToPx(view.getContext(), 19.0f);
                            }
                        }
                    }
                    // Once no line is inside its window, ticking ends, the view is free for the next
                    // show and the listener hears onAniCompleted.
                    if (animationIsRunning) {
                        view.invalidate();
                        view.handler.sendEmptyMessageDelayed(100, 20);
                        return;
                    }
                    view.animating = false;
                    if (view.listener != null) {
                        view.listener.onAniCompleted();
                        return;
                    }
                    return;
                }
                return;
            case 101:
                // Lines placed at their final positions without animation
                for (int i2 = 0; i2 < view.lineCount; i2++) {
                    if (i2 == 0) {
                        view.lineY[i2] = (view.height / 5) + CommonUtils.dpToPx(view.getContext(), 19.0f);
                        view.circleY = view.height / 5;
                    } else {
                        view.lineY[i2] = view.lineHeight + ((view.titleSize * i2) + (view.height / 5));
                    }
                }
                view.invalidate();
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
