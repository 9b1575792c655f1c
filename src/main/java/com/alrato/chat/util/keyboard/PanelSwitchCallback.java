/*
 * Two steps on the panel view: showPanel makes it visible, and initPanel sizes it.
 */
package com.alrato.chat.util.keyboard;

import android.view.View;

public abstract interface PanelSwitchCallback {
    public abstract void showPanel(View targetView);

    public abstract void initPanel(View targetView);
}
