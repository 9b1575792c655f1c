/*
 * Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android.LinkedME), which
 * resolves links through LinkedME's servers: no link is ever resolved, so it never opens the
 * app's DeepLinkMiddleActivity with link properties.
 */
package com.microquation.linkedme.android;

public final class LinkedME {
    private static LinkedME instance;

    private LinkedME() {
    }

    public static synchronized LinkedME getInstance() {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    /** Whether a resolved link would open its activity at once (while the app is in front). */
    public void setImmediate(boolean immediate) {
    }

    public void clearSessionParams() {
    }
}
