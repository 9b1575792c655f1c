package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Stands in for the support library's GestureDetectorCompat (obfuscated r), handing on to the
 * platform GestureDetector; a(MotionEvent) is onTouchEvent.
 */
public class r {
    private final GestureDetector detector;

    public r(Context context, GestureDetector.OnGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
    }

    public boolean a(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
