/*
 * Watches display changes and switches the owner's display monitor on or off when display 0 moves
 * between the off state and any other state. Only flips of that on/off value are forwarded; other
 * displays and the added and removed events are ignored.
 */
package com.netease.nrtc.voice.device.audio;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;

import com.netease.nrtc.base.Trace;

@TargetApi(value = 21)
public final class ProximityDisplayListener implements DisplayManager.DisplayListener {
    final CallProximityManager owner;
    private boolean displayOn;
    public DisplayManager displayManager;

    ProximityDisplayListener(CallProximityManager owner, DisplayManager displayManager) {
        this.owner = owner;
        // Starts as on, so the first change forwarded is the display turning off.
        this.displayOn = true;
        Trace.debug("CallProximityManager", "ProximityDisplayListener ctor");
        this.displayManager = displayManager;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        boolean on = true;
        if (displayId == 0) {
            // State 1 is Display.STATE_OFF
            if (this.displayManager.getDisplay(displayId).getState() == 1)
                on = false;
            // Repeated events that keep the same on/off value, such as two changes while the
            // screen stays on, are dropped here.
            if (on != this.displayOn) {
                this.displayOn = on;
                Trace.info("CallProximityManager", "isDisplayOn: " + this.displayOn);
                this.owner.displayMonitor.setEnabled(this.displayOn);
            }
        }
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }
}
