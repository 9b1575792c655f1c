package android.support.v7.widget;

import android.view.animation.Interpolator;

/**
 * Stands in for the support library's RecyclerView.SmoothScroller.Action (obfuscated el): the
 * scroll a smooth scroller asks for; a(dx, dy, duration, interpolator) is update. The
 * RecyclerView runs it.
 */
public class el {
    int dx;
    int dy;
    int duration;
    Interpolator interpolator;
    /** A position to jump to instead of scrolling, or -1. */
    int jumpTo = RecyclerView.NO_POSITION;

    el() {
    }

    public void a(int dx, int dy, int duration, Interpolator interpolator) {
        this.dx = dx;
        this.dy = dy;
        this.duration = duration;
        this.interpolator = interpolator;
    }
}
