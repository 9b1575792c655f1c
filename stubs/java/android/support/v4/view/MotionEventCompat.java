package android.support.v4.view;

import android.view.MotionEvent;

/**
 * Stands in for the support library's MotionEventCompat; a(MotionEvent) is getActionMasked.
 */
public class MotionEventCompat {

    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
