/*
 * Routes call audio between speakerphone, wired headset, earpiece and Bluetooth.
 * updateAudioDeviceState is the central step: it rebuilds the available set from the wired headset
 * flag, the Bluetooth state and telephony support, starts or stops Bluetooth SCO, picks a device,
 * applies it through the speakerphone setting and notifies the DeviceStatusListener.
 * WiredHeadsetReceiver and setDefaultAudioDevice2 call into it, while the proximity callback
 * switches between speakerphone and earpiece directly. stop tears down the receivers, Bluetooth,
 * audio focus and proximity tracking, then restores the saved microphone, speakerphone and mode
 * values.
 */
package com.netease.nrtc.voice.device.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nrtc.base.Checks;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.threading.LatchWaiter;
import com.netease.nrtc.utility.ReceiverUtils;

import java.util.HashSet;
import java.util.Set;

public final class RtcAudioDeviceManager {
    public DeviceStatusListener deviceStatusListener;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * -2 is shown as MODE_INVALID by modeToString; stop hands this field to setMode as the mode to
     * restore.
     */
    public int savedAudioMode = -2;
    public boolean savedSpeakerphoneOn = false;
    public boolean savedMicMute = false;
    public boolean wiredHeadsetPlugged = false;
    /**
     * Stays -1 until setDefaultAudioDevice2 runs. After that it is 0 or 2, and it is used when
     * neither a wired headset nor an SCO link decides the route.
     */
    public int defaultAudioDevice = -1;
    public int selectedAudioDevice = -1;
    /**
     * -1 means no user choice. Read by the proximity callback and by updateAudioDeviceState when
     * deciding whether to start or stop SCO.
     */
    public int userSelectedDevice = -1;
    /**
     * Returned by the proximity listener's isActive and changed only through setProximityActive.
     */
    boolean proximityEnabled = true;
    // Devices: 0 speakerphone, 1 wired headset, 2 earpiece, 3 bluetooth
    public Set availableDevices = new HashSet();

    public Context context;
    public AudioManager audioManager;
    public BluetoothManager bluetoothManager;
    public WiredHeadsetReceiver wiredHeadsetReceiver;
    public AudioRouteState audioRouteState;
    public ManagerState managerState;
    public CallProximityManager proximityManager;

    public RtcAudioDeviceManager(Context context) {
        Checks.checkNotNull(context, "RtcAudioDeviceManager ctor error, context is null");
        Trace.info("RtcAudioDeviceManager", "ctor");
        LatchWaiter.checkThread();
        this.context = context;
        this.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        Trace.info("BluetoothManager", "create bluetooth manager");
        this.bluetoothManager = new BluetoothManager(context, this);
        this.wiredHeadsetReceiver = new WiredHeadsetReceiver(this);
        this.audioRouteState = new AudioRouteState();
        // Starts UNINITIALIZED, so stop does nothing until the state is moved to RUNNING.
        this.managerState = ManagerState.UNINITIALIZED;
        this.proximityManager = new CallProximityManager(this.context, new ProximityListener() {
            @Override
            public final void setActive(boolean near) {
                // Switching applies only when exactly speakerphone and earpiece are available,
                // meaning no wired headset, no Bluetooth, and telephony present. With {0, 2} and
                // speakerphone selected, a near event moves to the earpiece.
                if ((availableDevices.size() == 2) && (availableDevices.contains(Integer.valueOf(2))) && (availableDevices.contains(Integer.valueOf(0)))) {
                    Trace.info("RtcAudioDeviceManager", "onProximitySensorChangedState -> near: " + near);
                    if (near) {
                        // Avoids re-applying the earpiece when it is already selected.
                        if (selectedAudioDevice != 2)
                            setAudioDeviceInternal2(2);
                    } else {
                        // Moving away returns to the user's choice, or to the default when the
                        // user chose none or the chosen device is not available.
                        int device = userSelectedDevice;
                        if (device == -1 || !availableDevices.contains(Integer.valueOf(device)))
                            device = defaultAudioDevice;
                        // Skips the switch when the target is already selected; for example, a far
                        // event with earpiece as the default changes nothing.
                        if (device != selectedAudioDevice)
                            setAudioDeviceInternal2(device);
                    }
                } else {
                    Trace.info("RtcAudioDeviceManager", "onProximitySensorChangedState -> ignore");
                }
            }

            @Override
            public final boolean isActive() {
                return proximityEnabled;
            }
        });
        Trace.debug("RtcAudioDeviceManager", "defaultAudioDevice: " + this.defaultAudioDevice);
    }

    /**
     * Maps AudioManager mode values to constant names for logging; any other value becomes
     * "Unknown:" plus the number, so 9 gives "Unknown:9".
     */
    public static String modeToString(int mode) {
        String str;
        switch (mode) {
            case -2:
                str = "MODE_INVALID";
                break;
            case -1:
                str = "MODE_CURRENT";
                break;
            case 0:
                str = "MODE_NORMAL";
                break;
            case 1:
                str = "MODE_RINGTONE";
                break;
            case 2:
                str = "MODE_IN_CALL";
                break;
            case 3:
                str = "MODE_IN_COMMUNICATION";
                break;
            default:
                str = "Unknown:" + mode;
                break;
        }
        return str;
    }

    /**
     * Writes the speakerphone flag only when it differs from the current one, then logs the value
     * read back, which may differ from the request.
     */
    private void setSpeakerphoneOn(boolean on) {
        StringBuilder message;
        if (this.audioManager.isSpeakerphoneOn() == on) {
            message = new StringBuilder("setSpeakerphoneOn, Speaker is already ").append(on);
            Trace.info("RtcAudioDeviceManager", message.toString());
            return;
        }
        this.audioManager.setSpeakerphoneOn(on);
        boolean result = this.audioManager.isSpeakerphoneOn();
        message = new StringBuilder("setSpeakerphoneOn ").append(on).append(" ,result -> ").append(result);
        Trace.info("RtcAudioDeviceManager", message.toString());
    }

    /**
     * Decides whether the earpiece is offered: without the telephony feature, device 2 is left out
     * of the available set and a requested default of 2 becomes 0.
     */
    private boolean hasTelephony() {
        return this.context.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }

    /**
     * Runs only from RUNNING and sets UNINITIALIZED first, so a second call only logs. Receivers
     * are unregistered before Bluetooth is stopped, and proximity tracking stops before audio
     * state is restored. The status listener is cleared last, so later updateAudioDeviceState
     * calls stop notifying it.
     */
    public final void stop() {
        Trace.info("RtcAudioDeviceManager", "stop");
        LatchWaiter.checkThread();
        if (this.managerState != ManagerState.RUNNING) {
            Trace.debug("RtcAudioDeviceManager", "Trying to stop AudioManager in incorrect state: " + this.managerState);
        } else {
            this.managerState = ManagerState.UNINITIALIZED;
            ReceiverUtils.unregisterReceiver(this.context, this.wiredHeadsetReceiver);
            BluetoothManager bluetooth = this.bluetoothManager;
            LatchWaiter.checkThread();
            ReceiverUtils.unregisterReceiver(bluetooth.context, bluetooth.receiver);
            Trace.debug("BluetoothManager", "stop: BT state=" + bluetooth.bluetoothState);
            // Bluetooth cleanup is skipped when there is no adapter. Otherwise SCO is stopped in
            // any state, but the timer, headset proxy and adapter are released only when Bluetooth
            // was initialised.
            if (bluetooth.bluetoothAdapter != null) {
                bluetooth.stopScoAudio();
                if (bluetooth.bluetoothState != BluetoothState.UNINITIALIZED) {
                    bluetooth.cancelTimer();
                    if (bluetooth.bluetoothHeadset != null) {
                        bluetooth.bluetoothAdapter.closeProfileProxy(1, bluetooth.bluetoothHeadset);
                        bluetooth.bluetoothHeadset = null;
                    }
                    bluetooth.bluetoothAdapter = null;
                    bluetooth.bluetoothDevice = null;
                    bluetooth.bluetoothState = BluetoothState.UNINITIALIZED;
                }
            }
            Trace.debug("BluetoothManager", "stop done: BT state=" + bluetooth.bluetoothState);
            this.audioManager.abandonAudioFocus(this.focusListener);
            this.focusListener = null;
            Trace.debug("RtcAudioDeviceManager", "Abandoned audio focus for VOICE_CALL streams");
            if (this.proximityManager != null) {
                CallProximityManager proximity = this.proximityManager;
                Trace.info("CallProximityManager", "stop tracking");
                // The sensor is unregistered only when one exists and was registered; the flag is
                // cleared first.
                if ((proximity.proximitySensor != null) && (proximity.sensorRegistered)) {
                    proximity.sensorRegistered = false;
                    proximity.sensorManager.unregisterListener(proximity);
                    Trace.debug("CallProximityManager", "Unregister to sensor is done !!!");
                }
                if (proximity.proximityActive) {
                    proximity.displayMonitor.setEnabled(false);
                    proximity.proximityActive = false;
                }
                if (proximity.displayListener != null) {
                    ProximityDisplayListener displayListener = proximity.displayListener;
                    displayListener.displayManager.unregisterDisplayListener(displayListener);
                }
                // Flag 0 releases the proximity wake lock if it is held, and reports inactive to
                // the proximity listener.
                proximity.releaseWakeLock(0);
            }
            // Restores the values held in the saved fields; the two helpers skip the call when the
            // state already matches.
            setMicrophoneMute(this.savedMicMute);
            setSpeakerphoneOn(this.savedSpeakerphoneOn);
            this.audioManager.setMode(this.savedAudioMode);
            Trace.info("RtcAudioDeviceManager", "restore system audio state[audio mode:" + modeToString(this.savedAudioMode) + ", microphone mute:" + this.savedMicMute + ", speakerphone on:" + this.savedSpeakerphoneOn + "]");
            this.deviceStatusListener = null;
            Trace.debug("RtcAudioDeviceManager", "AudioManager stopped");
        }
    }

    /**
     * Only the speakerphone flag is driven here: device 0 turns it on, while 1, 2 and 3 turn it
     * off. selectedAudioDevice is assigned afterwards whichever branch ran.
     */
    final void setAudioDeviceInternal2(int device) {
        Trace.debug("RtcAudioDeviceManager", "setAudioDeviceInternal(device=" + device + ")");
        switch (device) {
            case 0:
                setSpeakerphoneOn(true);
                break;
            case 1:
                setSpeakerphoneOn(false);
                break;
            case 2:
                setSpeakerphoneOn(false);
                break;
            case 3:
                setSpeakerphoneOn(false);
                break;
            default:
                Trace.error("RtcAudioDeviceManager", "Invalid audio device selection");
                break;
        }
        this.selectedAudioDevice = device;
    }

    /**
     * Takes effect on the next proximity or orientation event, since it only changes what isActive
     * returns.
     */
    public final void setProximityActive(boolean active) {
        Trace.info("RtcAudioDeviceManager", "activate proximity :" + active);
        this.proximityEnabled = active;
    }

    public final void updateAudioDeviceState() {
        LatchWaiter.checkThread();
        boolean headsetPlugged = this.wiredHeadsetPlugged;
        BluetoothManager bluetooth = this.bluetoothManager;
        LatchWaiter.checkThread();
        Trace.debug("RtcAudioDeviceManager", "updateAudioDeviceState: wired headset=" + headsetPlugged + ", BT state=" + bluetooth.bluetoothState);
        Trace.debug("RtcAudioDeviceManager", "Device status: available=" + this.availableDevices + ", selected=" + this.selectedAudioDevice + ", user selected=" + this.userSelectedDevice);
        bluetooth = this.bluetoothManager;
        LatchWaiter.checkThread();
        // updateDevice is refreshed only in the HEADSET_AVAILABLE, HEADSET_UNAVAILABLE and
        // SCO_DISCONNECTING states; other states leave the Bluetooth manager untouched here.
        if (bluetooth.bluetoothState != BluetoothState.HEADSET_AVAILABLE) {
            bluetooth = this.bluetoothManager;
            LatchWaiter.checkThread();
            if (bluetooth.bluetoothState != BluetoothState.HEADSET_UNAVAILABLE) {
                bluetooth = this.bluetoothManager;
                LatchWaiter.checkThread();
                if (bluetooth.bluetoothState == BluetoothState.SCO_DISCONNECTING)
                    this.bluetoothManager.updateDevice();
            } else {
                this.bluetoothManager.updateDevice();
            }
        } else {
            this.bluetoothManager.updateDevice();
        }
        // Bluetooth (3) is listed while a headset is available or SCO is connecting or connected.
        // A wired headset (1) replaces both speakerphone and earpiece. For example, no headset, no
        // Bluetooth and telephony present give {0, 2}.
        Set newDevices = new HashSet();
        bluetooth = this.bluetoothManager;
        LatchWaiter.checkThread();
        if (bluetooth.bluetoothState != BluetoothState.SCO_CONNECTED) {
            bluetooth = this.bluetoothManager;
            LatchWaiter.checkThread();
            if (bluetooth.bluetoothState != BluetoothState.SCO_CONNECTING) {
                bluetooth = this.bluetoothManager;
                LatchWaiter.checkThread();
                if (bluetooth.bluetoothState == BluetoothState.HEADSET_AVAILABLE)
                    newDevices.add(Integer.valueOf(3));
            } else {
                newDevices.add(Integer.valueOf(3));
            }
        } else {
            newDevices.add(Integer.valueOf(3));
        }
        if (this.wiredHeadsetPlugged) {
            newDevices.add(Integer.valueOf(1));
        } else {
            newDevices.add(Integer.valueOf(0));
            if (hasTelephony())
                newDevices.add(Integer.valueOf(2));
        }
        // Compared before the set is replaced, so a change in availability alone forces the
        // notification below even when the chosen device stays the same.
        boolean devicesChanged = !this.availableDevices.equals(newDevices);
        this.availableDevices = newDevices;
        // Local copy only: a Bluetooth choice with no headset, or a wired choice while unplugged,
        // counts as no choice for this run, and userSelectedDevice itself is left as is.
        int userSelected = this.userSelectedDevice;
        bluetooth = this.bluetoothManager;
        LatchWaiter.checkThread();
        if (bluetooth.bluetoothState == BluetoothState.HEADSET_UNAVAILABLE && this.userSelectedDevice == 3)
            userSelected = -1;
        if (!this.wiredHeadsetPlugged && this.userSelectedDevice == 1)
            userSelected = -1;
        bluetooth = this.bluetoothManager;
        LatchWaiter.checkThread();
        // Start SCO when a headset is available and the user picked Bluetooth or nothing. Stop it
        // when SCO is connecting or connected and the user picked another device; for example,
        // SCO_CONNECTED with userSelected 0 gives needStop true.
        boolean needStart = bluetooth.bluetoothState == BluetoothState.HEADSET_AVAILABLE && (userSelected == -1 || userSelected == 3);
        bluetooth = this.bluetoothManager;
        LatchWaiter.checkThread();
        boolean scoActive = bluetooth.bluetoothState == BluetoothState.SCO_CONNECTED;
        if (!scoActive) {
            bluetooth = this.bluetoothManager;
            LatchWaiter.checkThread();
            scoActive = bluetooth.bluetoothState == BluetoothState.SCO_CONNECTING;
        }
        boolean needStop = scoActive && userSelected != -1 && userSelected != 3;
        bluetooth = this.bluetoothManager;
        LatchWaiter.checkThread();
        boolean bluetoothInUse = bluetooth.bluetoothState == BluetoothState.HEADSET_AVAILABLE;
        if (!bluetoothInUse) {
            bluetooth = this.bluetoothManager;
            LatchWaiter.checkThread();
            bluetoothInUse = bluetooth.bluetoothState == BluetoothState.SCO_CONNECTING;
            if (!bluetoothInUse) {
                bluetooth = this.bluetoothManager;
                LatchWaiter.checkThread();
                bluetoothInUse = bluetooth.bluetoothState == BluetoothState.SCO_CONNECTED;
            }
        }
        if (bluetoothInUse) {
            bluetooth = this.bluetoothManager;
            LatchWaiter.checkThread();
            Trace.debug("RtcAudioDeviceManager", "Need BT audio: start=" + needStart + ", stop=" + needStop + ", BT state=" + bluetooth.bluetoothState);
        }
        if (needStop) {
            this.bluetoothManager.stopScoAudio();
            this.bluetoothManager.updateDevice();
        }
        // Inline SCO start: at most three attempts, and only from HEADSET_AVAILABLE. On success
        // the state becomes SCO_CONNECTING, the attempt count rises and a 6000 ms timeout is
        // posted. On failure, such as a fourth attempt, Bluetooth is removed from the available
        // set and a notification is forced.
        if (needStart && !needStop) {
            bluetooth = this.bluetoothManager;
            LatchWaiter.checkThread();
            Trace.info("BluetoothManager", "startSco: BT state=" + bluetooth.bluetoothState + ", attempts: " + bluetooth.scoConnectionAttempts + ", SCO is on: " + bluetooth.audioManager.isBluetoothScoOn());
            boolean started = false;
            if (bluetooth.scoConnectionAttempts >= 3) {
                Trace.error("BluetoothManager", "BT SCO connection fails - no more attempts");
            } else if (bluetooth.bluetoothState != BluetoothState.HEADSET_AVAILABLE) {
                Trace.error("BluetoothManager", "BT SCO connection fails - no headset available");
            } else {
                Trace.debug("BluetoothManager", "Starting Bluetooth SCO and waits for ACTION_AUDIO_STATE_CHANGED...");
                bluetooth.bluetoothState = BluetoothState.SCO_CONNECTING;
                bluetooth.audioManager.startBluetoothSco();
                bluetooth.scoConnectionAttempts++;
                LatchWaiter.checkThread();
                Trace.debug("BluetoothManager", "startTimer");
                bluetooth.handler.postDelayed(bluetooth.timeoutRunnable, 6000L);
                Trace.debug("BluetoothManager", "startScoAudio done: BT state=" + bluetooth.bluetoothState);
                started = true;
            }
            if (!started) {
                this.availableDevices.remove(Integer.valueOf(3));
                devicesChanged = true;
            }
        }
        // The final choice ignores userSelectedDevice: SCO_CONNECTED gives 3, otherwise a wired
        // headset gives 1, otherwise defaultAudioDevice. While SCO is still connecting, the wired
        // or default device is selected.
        int device = 1;
        bluetooth = this.bluetoothManager;
        LatchWaiter.checkThread();
        if (bluetooth.bluetoothState == BluetoothState.SCO_CONNECTED) {
            device = 3;
        } else if (!this.wiredHeadsetPlugged) {
            device = this.defaultAudioDevice;
        }
        // The device is applied and the listener notified only on a change. For example,
        // unplugging a wired headset with default 2 moves the selection from 1 to 2 and reports
        // {0, 2}.
        if (device != this.selectedAudioDevice || devicesChanged) {
            setAudioDeviceInternal2(device);
            Trace.info("RtcAudioDeviceManager", "New device status: available=" + this.availableDevices + ", selected=" + device);
            if (this.deviceStatusListener != null)
                this.deviceStatusListener.onAudioDeviceStatus(this.selectedAudioDevice, this.availableDevices);
        }
        Trace.debug("RtcAudioDeviceManager", "updateAudioDeviceState done");
    }

    /**
     * Accepts 0, or 2 when telephony exists (otherwise 0 is stored); any other value is logged and
     * leaves the default unchanged. The update always follows, so a new default applies at once
     * unless a wired headset or SCO link takes precedence.
     */
    public final void setDefaultAudioDevice2(int device) {
        LatchWaiter.checkThread();
        switch (device) {
            case 0:
                this.defaultAudioDevice = device;
                break;
            case 2:
                if (hasTelephony()) {
                    this.defaultAudioDevice = device;
                    break;
                }
                this.defaultAudioDevice = 0;
                break;
            default:
                Trace.error("RtcAudioDeviceManager", "Invalid default audio device selection");
                break;
        }
        Trace.info("RtcAudioDeviceManager", "setDefaultAudioDevice(device=" + this.defaultAudioDevice + ")");
        updateAudioDeviceState();
    }

    /**
     * Writes only when the requested mute state differs from the current one.
     */
    public final void setMicrophoneMute(boolean mute) {
        if (this.audioManager.isMicrophoneMute() != mute)
            this.audioManager.setMicrophoneMute(mute);
    }
}
