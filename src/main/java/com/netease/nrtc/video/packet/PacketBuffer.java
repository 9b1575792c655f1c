/*
 * Bundles a one-byte direct ByteBuffer with a BitStream reader as public mutable fields.
 */
package com.netease.nrtc.video.packet;

import com.netease.nrtc.base.buffer.BitStream;

import java.nio.ByteBuffer;

public final class PacketBuffer {
    public ByteBuffer buffer = ByteBuffer.allocateDirect(1);
    public BitStream reader = new BitStream();
}
