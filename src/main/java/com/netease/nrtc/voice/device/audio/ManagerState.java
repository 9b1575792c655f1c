/*
 * Lifecycle states of the audio device manager; stop does work only from RUNNING.
 */
package com.netease.nrtc.voice.device.audio;

public enum ManagerState {
    UNINITIALIZED, RUNNING
}
