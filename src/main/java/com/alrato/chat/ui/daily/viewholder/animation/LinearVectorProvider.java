/*
 * Adapts a LinearLayoutManager to VectorProvider by forwarding each target position to the
 * manager's c method and returning its PointF. SmoothLinearLayoutManager wraps itself in a new one
 * for each scroll request.
 */
package com.alrato.chat.ui.daily.viewholder.animation;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;

public final class LinearVectorProvider implements VectorProvider {
    private LinearLayoutManager layoutManager;

    public LinearVectorProvider(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return this.layoutManager.c(targetPosition);
    }
}
