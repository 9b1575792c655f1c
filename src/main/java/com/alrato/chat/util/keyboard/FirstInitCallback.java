/*
 * Called with the panel view when a touch finds no keyboard height stored yet.
 */
package com.alrato.chat.util.keyboard;

import android.view.View;

public abstract interface FirstInitCallback {
    public abstract void onFirstInit(View panelView);
}
