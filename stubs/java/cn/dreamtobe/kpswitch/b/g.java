/* Stand-in for the keyboard panel library's view util (obfuscated name b.g): window flag checks. */
package cn.dreamtobe.kpswitch.b;

import android.app.Activity;
import android.view.WindowManager;

public final class g {
    private g() {
    }

    /** Whether the window is full screen. */
    public static boolean a(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Whether the status bar is translucent. */
    public static boolean b(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }
}
