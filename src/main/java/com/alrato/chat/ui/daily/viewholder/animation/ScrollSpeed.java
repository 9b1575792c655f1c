/*
 * An immutable distance and time pair that SnapSmoothScroller uses to scale scroll time. The byte
 * argument is ignored.
 */
package com.alrato.chat.ui.daily.viewholder.animation;

final class ScrollSpeed {
    public final float distance;
    public final float time;

    private ScrollSpeed(float distance, float time) {
        this.distance = distance;
        this.time = time;
    }

    ScrollSpeed(float distance, float time, byte b) {
        this(distance, time);
    }
}
