/*
 * Declares an empty final class with no fields or methods.
 */
package com.netease.nrtc.video.packet;

public final class VideoPacketFormat {
}
