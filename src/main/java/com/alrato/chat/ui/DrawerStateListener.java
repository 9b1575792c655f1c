/*
 * Mirrors drawer events into MainActivity.drawerState. a() sets it to 1, which sends the back key
 * to drawerLayout.b(), and b() resets it to 0.
 */
package com.alrato.chat.ui;

import android.support.v4.widget.w;

final class DrawerStateListener implements w {
    final  MainActivity activity;
    DrawerStateListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.drawerState = 1;
        // drawerController can still be null because MainActivity registers this listener before
        // it creates the controller.
        if (activity.drawerController != null)
            activity.drawerController.refreshIfNeeded();
    }

    @Override
    public void a(float slideOffset) {

    }

    @Override
    public void b() {
        activity.drawerState = 0;
    }
}
