/*
 * Receives wired headset broadcasts, records on the manager whether a headset is plugged in, and
 * reruns its device update. Only a "state" extra of exactly 1 counts as plugged; a missing extra
 * reads as 0, which counts as unplugged.
 */
package com.netease.nrtc.voice.device.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class WiredHeadsetReceiver extends BroadcastReceiver {
    final RtcAudioDeviceManager manager;

    WiredHeadsetReceiver(RtcAudioDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("state", 0);
        int microphone = intent.getIntExtra("microphone", 0);
        String name = intent.getStringExtra("name");
        Log.d("RtcAudioDeviceManager",
                new StringBuilder("WiredHeadsetReceiver.onReceive: a=").append(intent.getAction()).append(", s=")
                .append(state == 0 ? "unplugged" : "plugged").append(", m=")
                .append(microphone == 1 ? "mic" : "no mic").append(", n=").append(name).append(", sb=")
                .append(isInitialStickyBroadcast()).toString());
        this.manager.wiredHeadsetPlugged = state == 1;
        // Runs the full update, so plugging or unplugging both reroutes audio and may notify the
        // DeviceStatusListener.
        this.manager.updateAudioDeviceState();
    }
}
