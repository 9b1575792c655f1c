/*
 * A LinearLayoutManager whose a(RecyclerView, int) override builds a SnapSmoothScroller for each
 * requested position from one shared ScrollerBuilder, then passes it to the base a. setDuration
 * and setInterpolator store values on that builder, so they affect scrollers built afterwards, not
 * one already running.
 */
package com.alrato.chat.ui.daily.viewholder.animation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

    private ScrollerBuilder scroller;

    public SmoothLinearLayoutManager(Context context) {
        super(context);
        this.initScroller();
    }

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.initScroller();
    }

    public SmoothLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initScroller();
    }

    private void initScroller() {
        // Every constructor calls this, so the builder exists before any setter or scroll request.
        this.scroller = new ScrollerBuilder();
    }

    public final void setDuration(int duration) {
        this.scroller.setDuration(duration);
    }

    @Override
    public final void a(RecyclerView recyclerView, int position) {
        // Each call sets a fresh LinearVectorProvider over this manager and overwrites the
        // previous target position on the shared builder.
        SnapSmoothScroller smoothScroller = this.scroller.setTargetPosition(position).setVectorProvider(new LinearVectorProvider(this)).build(recyclerView.getContext());
        a(smoothScroller);
    }

    public final void setInterpolator(Interpolator interpolator) {
        this.scroller.setInterpolator(interpolator);
    }
}
