/*
 * Supplies the PointF that SnapSmoothScroller.b returns for a target position.
 */
package com.alrato.chat.ui.daily.viewholder.animation;

import android.graphics.PointF;

public interface VectorProvider {
    PointF computeScrollVectorForPosition(int targetPosition);
}
