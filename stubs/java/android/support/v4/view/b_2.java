package android.support.v4.view;

import android.os.Bundle;
import android.support.v4.view.a.g;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Stands in for the support library's AccessibilityDelegateCompat (obfuscated b_2). It is a
 * platform View.AccessibilityDelegate, so a view takes it with setAccessibilityDelegate; the
 * platform calls reach the obfuscated members a(View, g) (node info), a(View, AccessibilityEvent)
 * (event) and a(View, int, Bundle) (perform action), whose base forms do the platform's default.
 */
public class b_2 extends View.AccessibilityDelegate {

    public void a(View host, g info) {
        super.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    public void a(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
    }

    public boolean a(View host, int action, Bundle args) {
        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        a(host, new g(info));
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        a(host, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return a(host, action, args);
    }
}
