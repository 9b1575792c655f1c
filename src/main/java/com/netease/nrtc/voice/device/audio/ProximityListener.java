/*
 * Callback pair: setActive receives near or far, and isActive says whether proximity handling is
 * enabled.
 */
package com.netease.nrtc.voice.device.audio;

interface ProximityListener {

    void setActive(boolean active);

    boolean isActive();

}
