/*
 * Collects settings for a SnapSmoothScroller and copies them into a new instance on each build.
 * Fields left at their sentinels are skipped, so the scroller keeps its own defaults: null
 * references, a zero snap mode, and a negative duration or time limit. Both margins are applied
 * every time. The builder is mutable and may be reused, so values set for one build carry into
 * later ones.
 */
package com.alrato.chat.ui.daily.viewholder.animation;

import android.content.Context;
import android.view.animation.Interpolator;

public final class ScrollerBuilder {

    private int snapMode;
    private Interpolator interpolator;
    /**
     * -1 means unset. Zero passes the 0 <= check and is applied.
     */
    private int duration = -1;
    private int targetPosition;
    private VectorProvider vectorProvider;
    private int startMargin;
    private int endMargin;
    private int timeLimit = -1;

    public final SnapSmoothScroller build(Context context) {
        SnapSmoothScroller scroller = new SnapSmoothScroller(context);
        // The target position is always passed, through the scroller's c method.
        scroller.c(this.targetPosition);

        if (null != this.vectorProvider) {
            scroller.setVectorProvider(this.vectorProvider);
        }

        if (0 != this.snapMode) {
            scroller.setSnapMode(this.snapMode);
        }

        if (0 <= this.duration) {
            scroller.setDuration(this.duration);
        }

        if (null != this.interpolator) {
            scroller.setInterpolator(this.interpolator);
        }

        if (0 <= this.timeLimit) {
            scroller.setTimeLimit(this.timeLimit);
        }

        scroller.setStartMargin(this.startMargin);
        scroller.setEndMargin(this.endMargin);
        return scroller;
    }

    public final ScrollerBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public final ScrollerBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public final ScrollerBuilder setVectorProvider(VectorProvider vectorProvider) {
        this.vectorProvider = vectorProvider;
        return this;
    }

    public final ScrollerBuilder setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
        return this;
    }

}
