package android.support.v4.view;

import android.view.View;

/**
 * Stands in for the support library's ViewCompat (obfuscated cb); d(View) is
 * postInvalidateOnAnimation.
 */
public class cb {

    public static void d(View view) {
        view.postInvalidateOnAnimation();
    }
}
