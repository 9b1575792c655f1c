/*
 * Chooses between a proximity wake lock and a proximity sensor for calls, and reports near or far
 * to a ProximityListener. The constructor uses reflection to ask the power manager whether the
 * proximity wake lock level is supported, and fetches a sensor only when no wake lock could be
 * created. Orientation changes acquire or release the wake lock depending on the listener's
 * isActive answer. Sensor readings call setActive with near or far. RtcAudioDeviceManager.stop
 * reaches into the public fields to unregister the sensor and display listener, then calls
 * releaseWakeLock(0).
 */
package com.netease.nrtc.voice.device.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;

import com.netease.nrtc.base.ApiLevel;
import com.netease.nrtc.base.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class CallProximityManager implements SensorEventListener, OrientationListener {
    /**
     * Static, so the reflective lookup of release(int) runs once and is shared by every instance;
     * while it is null, releaseWakeLock falls back to the plain release().
     */
    private static Method releaseWakeLockMethod;
    private int orientation;
    public boolean sensorRegistered = false;
    /**
     * Cleared by the first onSensorChanged call, so the first reading after construction is
     * ignored.
     */
    public boolean firstSample = true;
    private ProximityListener listener = null;
    public boolean proximityActive = false;
    /**
     * Flag passed to releaseWakeLock when the device is horizontal; 0 is passed in every other
     * release from onOrientationChanged.
     */
    private int releaseReason = 1;
    public SensorManager sensorManager;
    private PowerManager powerManager;
    public DisplayStateMonitor displayMonitor;
    public ProximityDisplayListener displayListener;
    private PowerManager.WakeLock wakeLock;
    public Sensor proximitySensor;

    CallProximityManager(Context context, ProximityListener proximityListener) {
        Trace.debug("CallProximityManager", "CallProximityManager ctor");
        this.listener = proximityListener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.displayMonitor = new DisplayStateMonitor(context, this);
        if (ApiLevel.isAtLeast(21))
            this.displayListener = new ProximityDisplayListener(this, (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));
        if (this.powerManager != null) {
            try {
                // The proximity wake lock level is a hidden API, so it is looked up by reflection
                Field wakeLockLevelField = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");

                int level = ((Integer) wakeLockLevelField.get(null)).intValue();
                // Stays false when a probe answers no or throws, so no wake lock is created and
                // the sensor fallback at the end of the constructor applies.
                boolean supported = false;
                if (ApiLevel.isAtLeast(17)) {
                    Method levelSupportedMethod = this.powerManager.getClass().getDeclaredMethod("isWakeLockLevelSupported", Integer.TYPE);
                    boolean levelSupported = ((Boolean) levelSupportedMethod.invoke(this.powerManager, Integer.valueOf(level))).booleanValue();
                    Trace.debug("CallProximityManager", "Use 4.2 detection way for proximity sensor detection. Result is " + levelSupported);
                    supported = levelSupported;
                } else {
                    Method supportedFlagsMethod = this.powerManager.getClass().getDeclaredMethod("getSupportedWakeLockFlags", new Class[0]);
                    int flags = ((Integer) supportedFlagsMethod.invoke(this.powerManager, new Object[0])).intValue();
                    Trace.debug("CallProximityManager", "Proximity flags supported : " + flags);
                    // Bitmask test: flags 6 with level 2 give 6 & 2 = 2, so the level counts as
                    // supported; with level 8 the result is 0 and it does not.
                    if ((flags & level) != 0) {
                        supported = true;
                    }
                }
                if (supported) {
                    Trace.debug("CallProximityManager", "We can use native screen locker !!");
                    this.wakeLock = this.powerManager.newWakeLock(level, "com.netease.nrtc.CallProximity");
                    // Not reference counted, so one release undoes any number of acquires;
                    // onOrientationChanged also acquires only when the lock is not already held.
                    this.wakeLock.setReferenceCounted(false);
                }
            } catch (Exception exception) {
                Trace.info("CallProximityManager", "Impossible to get power manager supported wake lock flags ");
            }
            // If no wake lock was created, getClass throws here, the exception is logged and the
            // method stays null.
            if (releaseWakeLockMethod == null) {
                try {
                    releaseWakeLockMethod = this.wakeLock.getClass().getDeclaredMethod("release", new Class[]{Integer.TYPE});
                } catch (Exception exception) {
                    Trace.info("CallProximityManager", "Impossible to get power manager release with it");
                }
            }
        }
        // The sensor is only a fallback: with a working wake lock it stays null, and stop then
        // skips sensor unregistration.
        if (this.wakeLock == null)
            this.proximitySensor = this.sensorManager.getDefaultSensor(8);
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        // Only orientation value 2 counts as horizontal; any other value, such as 1, lets the wake
        // lock be taken.
        boolean horizontal = this.orientation == 2;
        boolean activeForCalls;
        if (this.listener != null) {
            activeForCalls = this.listener.isActive();
        } else {
            activeForCalls = false;
        }
        Trace.debug("CallProximityManager", "Horizontal : " + horizontal + " and activate for calls " + activeForCalls);
        // For example, isActive true with orientation 2 releases with releaseReason (1), and
        // isActive false with orientation 1 releases with flag 0.
        if (activeForCalls && !horizontal) {
            if ((this.wakeLock != null) && (!this.wakeLock.isHeld()))
                this.wakeLock.acquire();
            if (this.listener != null)
                this.listener.setActive(true);
        } else {
            releaseWakeLock(horizontal ? this.releaseReason : 0);
        }
    }

    /**
     * Releases the lock only if it is held, preferring the reflective release(int) so the flag is
     * passed on. It tells the listener setActive(false) in every case, even when there was no lock
     * to release.
     */
    final void releaseWakeLock(int flags) {
        if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
            boolean released = false;
            if (releaseWakeLockMethod != null) {
                try {
                    releaseWakeLockMethod.invoke(this.wakeLock, new Object[]{Integer.valueOf(flags)});
                    released = true;
                } catch (Exception exception) {
                    Trace.info("CallProximityManager", "Error calling new release method " + exception);
                }
            }
            // Covers both a missing release(int) method and a failed reflective call, so the lock
            // is still released when reflection fails.
            if (!released)
                this.wakeLock.release();
        }
        if (this.listener != null)
            this.listener.setActive(false);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if ((this.sensorRegistered) && (!this.firstSample)) {
            float distance = event.values[0];
            // Near only when the reading lies in [0, 5) and below the sensor's maximum range. For
            // example, 3.0 with a range of 5 is near and 5.0 is far. A reading of 1.0 on a sensor
            // whose maximum is 1.0 is also far.
            boolean near = distance >= 0.0 && distance < 5.0F && distance < event.sensor.getMaximumRange();
            Trace.debug("CallProximityManager", "Distance is now " + distance);
            // A near reading while proximity is disabled is handled like a far one and reports
            // setActive(false).
            if ((this.listener != null ? this.listener.isActive() : false) && near) {
                if (this.listener != null)
                    this.listener.setActive(true);
            } else if (this.listener != null) {
                this.listener.setActive(false);
            }
        }
        // Cleared after the check above, so the very first event is skipped even when the sensor
        // is registered.
        if (this.firstSample)
            this.firstSample = false;
    }
}
