/*
 * Callback receiving the selected device code and the set of available device codes.
 */
package com.netease.nrtc.voice.device.audio;

import java.util.Set;

public interface DeviceStatusListener {
    void onAudioDeviceStatus(int selectedDevice, Set availableDevices);
}
