package android.support.v4.widget;

import android.view.ViewGroup;

/**
 * Stands in for the support library's ViewDragHelper under its obfuscated name cc; static
 * a(ViewGroup, cf) is create(parent, callback).
 */
public class cc extends ViewDragHelper {

    private cc(ViewGroup parent, cf callback) {
        super(parent, 1.0f, callback);
    }

    public static cc a(ViewGroup parent, cf callback) {
        return new cc(parent, callback);
    }
}
