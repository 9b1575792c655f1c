package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Stands in for the support library's AccessibilityNodeInfoCompat (obfuscated g), wrapping the
 * platform node: a(int) addAction, b(CharSequence) setClassName, k(boolean) setScrollable.
 */
public class g {
    public final AccessibilityNodeInfo info;

    public g(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void a(int action) {
        info.addAction(action);
    }

    public void b(CharSequence className) {
        info.setClassName(className);
    }

    public void k(boolean scrollable) {
        info.setScrollable(scrollable);
    }
}
