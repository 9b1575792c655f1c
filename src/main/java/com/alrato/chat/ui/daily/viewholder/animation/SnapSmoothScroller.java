/*
 * A cp subclass that computes where a target view should end up and how long the scroll takes. The
 * five-int a returns the offset that aligns a view span with a box, according to snap mode and the
 * start and end margins. The a(View, int) and b(View, int) overrides take the base offsets and,
 * depending on mode, clamp them against the first or last child. The a(int, int, en, el) override
 * estimates the travel distance once; for long distances it stores a ScrollSpeed that a(int) then
 * uses to scale time. b(int) returns the VectorProvider's PointF.
 */
package com.alrato.chat.ui.daily.viewholder.animation;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cp;
import android.support.v7.widget.dv;
import android.support.v7.widget.el;
import android.support.v7.widget.en;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class SnapSmoothScroller extends cp {
    private VectorProvider vectorProvider;
    /**
     * NEAREST by default, so a scroller built with snap mode 0 uses the nearest branch of the
     * five-int a.
     */
    private int snapMode = SnapMode.NEAREST;
    private int startMargin;
    private int endMargin;
    private Interpolator interpolator = new DecelerateInterpolator();
    /**
     * The fixed time sent with the final action in a(View, el). The time limit becomes the
     * ScrollSpeed time for long scrolls.
     */
    private int duration = 600;
    private ScrollSpeed speed;
    private int timeLimit = 500;
    /**
     * Sentinel compared by identity. It marks the speed as already estimated while leaving time to
     * the base method. Because a(int) checks for it first, its zero distance is never used as a
     * divisor.
     */
    private static final ScrollSpeed DEFAULT_SPEED = new ScrollSpeed(0, 0, (byte)0);


    public SnapSmoothScroller(Context context) {
        super(context);
    }

    /**
     * Returns 0 when there is no layout manager or g() is false, discarding the calculated value.
     * If the child at index r() - 1 has e() equal to A() - 1, the result is the larger of
     * calculated and endDiff; otherwise calculated is returned as is. Example: minVisible 1000,
     * lastViewEnd 1100 and a right margin of 0 give endDiff -100, so -300 becomes -100.
     */
    private int clampEndHorizontal(int calculated) {
        int output = 0;
        dv layoutManager = this.d();
        View lastChild;

        if (null != layoutManager) {
            if (layoutManager.g()) {
                lastChild = layoutManager.f(layoutManager.r() - 1);
                if (dv.e(lastChild) == layoutManager.A() - 1) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) lastChild.getLayoutParams();
                    int minVisible = layoutManager.u() - layoutManager.y();
                    int lastViewEnd = dv.k(lastChild);
                    int endDiff = minVisible - (lastViewEnd + layoutParams.rightMargin);
                    output = calculated < endDiff ? endDiff : calculated;
                } else {
                    output = calculated;
                }
            }
        }

        return output;
    }

    /**
     * Mirror of clampEndHorizontal for the child at index 0 when its e() is 0. The result is the
     * smaller of calculated and startSpace, which is the start padding minus the view start, plus
     * the left margin. Example: padding 0, firstViewStart -40 and margin 0 give 40, so 200 becomes
     * 40. Returns 0 when there is no layout manager or g() is false.
     */
    private int clampStartHorizontal(int calculated) {
        int output = 0;

        dv layoutManager = this.d();
        View firstChild;

        if (layoutManager == null) {
            return output;
        } else {
            if (layoutManager.g()) {
                firstChild = layoutManager.f(0);
                if (dv.e(firstChild) == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                    int startAfterPadding = layoutManager.w();
                    int firstViewStart = dv.i(firstChild);
                    int startSpace = -(firstViewStart - layoutParams.leftMargin) + startAfterPadding;
                    output = calculated > startSpace ? startSpace : calculated;
                } else {
                    output = calculated;
                }
            }

            return output;
        }
    }

    /**
     * Same rule as clampEndHorizontal, but gated on h() and using v(), z(), l() and the bottom
     * margin. Returns 0 when h() is false.
     */
    private int clampEndVertical(int calculated) {
        int output = 0;
        dv layoutManager = this.d();
        if (layoutManager == null) {
            return output;
        } else {
            View lastChild;
            if (layoutManager.h()) {
                lastChild = layoutManager.f(layoutManager.r() - 1);
                if (dv.e(lastChild) == layoutManager.A() - 1) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) lastChild.getLayoutParams();
                    int minVisible = layoutManager.v() - layoutManager.z();
                    int lastViewEnd = dv.l(lastChild);
                    int endDiff = minVisible - (lastViewEnd + layoutParams.bottomMargin);
                    output = calculated < endDiff ? endDiff : calculated;
                } else {
                    output = calculated;
                }
            }

            return output;
        }
    }

    /**
     * Same rule as clampStartHorizontal, but gated on h() and using x(), j() and the top margin.
     * Returns 0 when h() is false.
     */
    private int clampStartVertical(int calculated) {
        int output = 0;

        dv layoutManager = this.d();

        View firstChild;
        if (layoutManager == null) {
            return output;
        } else {
            if (layoutManager.h()) {
                firstChild = layoutManager.f(0);
                if (dv.e(firstChild) == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                    int startAfterPadding = layoutManager.x();
                    int firstViewStart = dv.j(firstChild);
                    int startSpace = -(firstViewStart - layoutParams.topMargin) + startAfterPadding;
                    output = calculated > startSpace ? startSpace : calculated;
                } else {
                    output = calculated;
                }
            }

            return output;
        }
    }

    /**
     * A custom speed applies only after a long-distance estimate. The time is dx divided by its
     * distance, times its time, truncated. Example: distance 12000, time 500 and dx 1200 give 50.
     * A result of 0 or less, a null speed or the sentinel defers to the base a(dx).
     */
    @Override
    protected final int a(int dx) {
        if (this.speed != null && this.speed != DEFAULT_SPEED) {
            int result = (int)((float)dx / this.speed.distance * this.speed.time);
            return result > 0 ? result : super.a(dx);
        } else {
            return super.a(dx);
        }
    }

    /**
     * Offset that moves a span from viewStart to viewEnd into the box, chosen by snap mode;
     * unknown modes defer to the base method. Example with a box from 0 to 1000 and zero margins:
     * CENTER for a view from 100 to 300 gives 800 / 2 - 100 = 300, placing it at 400 to 600.
     */
    @Override
    public final int a(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        int distance;
        switch(this.snapMode) {
            case SnapMode.START:
                distance = boxStart - viewStart + this.startMargin;
                break;
            case SnapMode.END:
                distance = boxEnd - viewEnd - this.endMargin;
                break;
            case SnapMode.CENTER:
                distance = (boxEnd - boxStart - (viewEnd - viewStart)) / 2 - viewStart + boxStart;
                break;
            case SnapMode.NEAREST:
                // Start alignment is kept only if it is positive. Otherwise end alignment is kept
                // only if it is negative, else the result is 0. With a box from 0 to 1000: a view
                // from -50 to 150 gives 50, one from 900 to 1100 gives -100, and one from 100 to
                // 300 gives 0.
                distance = boxStart - viewStart + this.startMargin;
                if (distance <= 0) {
                    distance = boxEnd - viewEnd - this.endMargin;
                    if (distance >= 0) {
                        distance = 0;
                    }
                }
                break;
            default:
                distance = super.a(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        }

        return distance;
    }

    /**
     * A zero base offset is returned unchanged. Otherwise START clamps it with clampEndVertical,
     * END with clampStartVertical, and CENTER picks one by sign. NEAREST and unknown modes leave
     * it unchanged.
     */
    @Override
    public final int a(View targetView, int snapPreference) {
        int dy = super.a(targetView, snapPreference);
        if (dy != 0) {
            switch(this.snapMode) {
                case SnapMode.START:
                    dy = this.clampEndVertical(dy);
                    break;
                case SnapMode.END:
                    dy = this.clampStartVertical(dy);
                    break;
                case SnapMode.CENTER:
                    if (dy > 0) {
                        dy = this.clampStartVertical(dy);
                    } else {
                        dy = this.clampEndVertical(dy);
                    }
                case SnapMode.NEAREST:
                default:
                    break;
            }
        }

        return dy;
    }

    @Override
    protected final void a(int dx, int dy, en state, el action) {
        if (this.speed == null) {
            int distance = 0;
            dv layoutManager = this.d();
            if (layoutManager != null && layoutManager.r() > 0 && layoutManager.A() > 0 && (layoutManager.g() || layoutManager.h())) {
                View firstChild = layoutManager.f(0);
                int firstPos = dv.e(firstChild);
                int childCount = layoutManager.r();
                int sumWidth = 0;
                int sumHeight = 0;

                for (int i = 0; i < childCount; ++i) {
                    View child = layoutManager.f(i);
                    sumWidth += child.getWidth();
                    sumHeight += child.getHeight();
                }

                sumWidth = layoutManager.g() ? Math.abs(sumWidth / childCount * (firstPos - this.h())) : 0;
                sumHeight = layoutManager.h() ? Math.abs(sumHeight / childCount * (firstPos - this.h())) : 0;
                distance = (int)Math.sqrt((double)sumWidth * sumWidth + (double)sumHeight * sumHeight);
                if (distance > 10000) {
                    this.speed = new ScrollSpeed(distance, this.timeLimit, (byte)0);
                }
            }

            if (this.speed == null) {
                this.speed = DEFAULT_SPEED;
            }
        }

        super.a(dx, dy, state, action);
    }

    @Override
    protected final void a(View targetView, el action) {
        int dx = -this.b(targetView, this.b());
        int dy = -this.a(targetView, this.c());
        int time = this.duration;
        action.a(dx, dy, time, this.interpolator);
    }

    public final void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final void setVectorProvider(VectorProvider vectorProvider) {
        this.vectorProvider = vectorProvider;
    }

    /**
     * Horizontal counterpart of a(View, int). START uses clampEndHorizontal, END uses
     * clampStartHorizontal, and CENTER picks one by sign.
     */
    @Override
    public final int b(View targetView, int snapPreference) {
        int dx = super.b(targetView, snapPreference);
        if (dx != 0) {
            switch(this.snapMode) {
                case SnapMode.START:
                    dx = this.clampEndHorizontal(dx);
                    break;
                case SnapMode.END:
                    dx = this.clampStartHorizontal(dx);
                    break;
                case SnapMode.CENTER:
                    if (dx > 0) {
                        dx = this.clampStartHorizontal(dx);
                    } else {
                        dx = this.clampEndHorizontal(dx);
                    }
                case SnapMode.NEAREST:
                default:
                    break;
            }
        }

        return dx;
    }

    @Override
    public final PointF b(int targetPosition) {
        return this.vectorProvider != null ? this.vectorProvider.computeScrollVectorForPosition(targetPosition) : null;
    }

    public final void setSnapMode(int snapMode) {
        this.snapMode = snapMode;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public final void setStartMargin(int startMargin) {
        this.startMargin = startMargin;
    }

    public final void setEndMargin(int endMargin) {
        this.endMargin = endMargin;
    }

}
