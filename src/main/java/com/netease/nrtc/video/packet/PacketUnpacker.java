/*
 * Parses received video packets in three header layouts into a caller-supplied VideoPacketInfo and
 * copies the payload into packet.data. Each unpack method wraps the input in the shared BitStream,
 * reads header fields in a fixed order, moves to the payload, checks bounds with fits, then copies
 * dataLen bytes. Versions 1 and 2 begin with a header length and treat the rest as payload, while
 * version 0 reads the payload length itself. Each returns the position after the payload, or -1 on
 * bad input or any exception.
 */
package com.netease.nrtc.video.packet;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.buffer.BitStream;
import com.netease.nrtc.video.VideoPacketInfo;

public final class PacketUnpacker {
    /**
     * Reused and rewrapped by every call, so calls on one instance must not overlap across
     * threads.
     */
    private BitStream bitStream = new BitStream();

    public final int unpackVersion2(byte[] in, int inLen, VideoPacketInfo packet) {
        try {
            // These checks run before the stream is touched, so a negative length or one longer
            // than the array returns -1.
            if (in == null || inLen < 0 || inLen > in.length) {
                Trace.error("VideoPacket_J", "unpackVer2 invalid input, in->" + inLen);
                return -1;
            }
            // The stream covers the whole array rather than just inLen bytes; fits later bounds
            // the payload by inLen.
            bitStream.wrap(in);
            int headerLen = bitStream.readInt();
            // headerLen must lie in 0..inLen and the payload is the rest, e.g. inLen 100 and
            // headerLen 24 give dataLen 76.
            if (headerLen < 0 || headerLen > inLen) {
                Trace.error("VideoPacket_J", "unpackVer2 invalid header, in->" + inLen + ", header->" + headerLen);
                return -1;
            }
            packet.dataLen = inLen - headerLen;
            packet.timestamp = bitStream.readLong();
            packet.width = bitStream.readShort();
            packet.height = bitStream.readShort();
            packet.frameType = bitStream.readByte();
            packet.keyFrameFlag = bitStream.readByte();
            packet.profile = bitStream.readByte();
            byte control = bitStream.readByte();
            // the low two bits encode the rotation in quarter turns
            control &= 0x03;
            // Example: a control byte of 0x06 masks to 2 and gives 180; 0 matches no case and
            // leaves rotation at 0.
            int rotation = 0;
            switch (control) {
                case 1:
                    rotation = 90;
                    break;
                case 2:
                    rotation = 180;
                    break;
                case 3:
                    rotation = 270;
                    break;
            }
            packet.rotation = rotation;
            packet.sequence = bitStream.readInt();
            // Jumping to headerLen skips any header bytes beyond those read above, so the copy
            // starts at the declared offset.
            bitStream.position = headerLen;
            // With position at headerLen and dataLen = inLen - headerLen, this check fails only on
            // a null or too-small packet.data.
            if (!fits(packet, inLen)) {
                Trace.error("VideoPacket_J", "unpackVer2 invalid length, in->" + inLen + ", data->" + packet.dataLen);
                return -1;
            }
            bitStream.readBytes(packet.data, packet.dataLen);
            // On success this is headerLen + dataLen, which equals inLen.
            return bitStream.position;
        } catch (Exception e) {
            Trace.error("VideoPacket_J", "unpackVer2 error, in->" + inLen + ", error->" + e.getMessage());
            return -1;
        }
    }

    public final int unpackVersion0(byte[] in, int inLen, VideoPacketInfo packet) {
        try {
            if (in == null || inLen < 0 || inLen > in.length) {
                Trace.error("VideoPacket_J", "unpackVer0 invalid input, in->" + inLen);
                return -1;
            }
            bitStream.wrap(in);
            // Version 0 takes the payload length from the stream and trusts it only after fits
            // checks it against the bytes left before inLen.
            packet.dataLen = bitStream.readInt();
            packet.timestamp = bitStream.readLong();
            // Width and height are stored as ints here and narrowed to short.
            packet.width = (short) bitStream.readInt();
            packet.height = (short) bitStream.readInt();
            if (!fits(packet, inLen)) {
                Trace.error("VideoPacket_J", "unpackVer0 invalid length, in->" + inLen + ", data->" + packet.dataLen);
                return -1;
            }
            bitStream.readBytes(packet.data, packet.dataLen);
            return bitStream.position;
        } catch (Exception e) {
            Trace.error("VideoPacket_J", "unpackVer0 error, in->" + inLen + ", error->" + e.getMessage());
            return -1;
        }
    }

    /**
     * Same fields as version 2, but the control byte is skipped and rotation is not written. The
     * payload starts at headerLen.
     */
    public final int unpackVersion1(byte[] in, int inLen, VideoPacketInfo packet) {
        try {
            if (in == null || inLen < 0 || inLen > in.length) {
                Trace.error("VideoPacket_J", "unpackVer1 invalid input, in->" + inLen);
                return -1;
            }
            bitStream.wrap(in);
            int headerLen = bitStream.readInt();
            if (headerLen < 0 || headerLen > inLen) {
                Trace.error("VideoPacket_J", "unpackVer1 invalid header, in->" + inLen + ", header->" + headerLen);
                return -1;
            }
            packet.dataLen = inLen - headerLen;
            packet.timestamp = bitStream.readLong();
            packet.width = bitStream.readShort();
            packet.height = bitStream.readShort();
            packet.frameType = bitStream.readByte();
            packet.keyFrameFlag = bitStream.readByte();
            packet.profile = bitStream.readByte();
            // The control byte is consumed without use so sequence is read from the same offset as
            // in version 2.
            bitStream.readByte();
            packet.sequence = bitStream.readInt();
            bitStream.position = headerLen;
            if (!fits(packet, inLen)) {
                Trace.error("VideoPacket_J", "unpackVer1 invalid length, in->" + inLen + ", data->" + packet.dataLen);
                return -1;
            }
            bitStream.readBytes(packet.data, packet.dataLen);
            return bitStream.position;
        } catch (Exception e) {
            Trace.error("VideoPacket_J", "unpackVer1 error, in->" + inLen + ", error->" + e.getMessage());
            return -1;
        }
    }

    /**
     * True only when dataLen is non-negative, position lies in 0..inLen, the payload fits between
     * position and inLen, and packet.data can hold it; e.g. inLen 100 at position 20 allows up to
     * 80 bytes.
     */
    private boolean fits(VideoPacketInfo packet, int inLen) {
        int pos = bitStream.position;
        return packet.dataLen >= 0 && pos >= 0 && pos <= inLen && packet.dataLen <= inLen - pos
                && packet.data != null && packet.dataLen <= packet.data.length;
    }
}
