/*
 * Static helpers for the packed wire format: reading a Property, writing a collection element by
 * element after a size prefix, reading a sized list of UTF-8 strings, and producing base-128
 * varints and their lengths. The methods share no state and work only through the Packer or
 * Unpacker passed in.
 */
package com.netease.nimlib.protocol.marshal.codec;

import com.netease.nimlib.protocol.marshal.model.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Marshal {
    public static Property read(Unpacker unpacker) {
        Property property = new Property();
        unpacker.readProperty(property);
        return property;
    }

    /* Writes the element count, then each element according to its runtime type. */
    public static void write(Packer packer, Collection<?> collection) {
        // A null collection is written as size 0, so a reader sees it the same as an empty one.
        if (collection == null) {
            packer.writeSize(0);
            return;
        }
        packer.writeSize(collection.size());
        for (Object obj : collection) {
            // Each element picks its writer by runtime type; nested collections recurse with their
            // own size prefix, and a type not listed throws IllegalArgumentException.
            if (obj instanceof Integer) {
                packer.writeInt(((Integer) obj).intValue());
            } else if (obj instanceof Short) {
                packer.writeShort(((Short) obj).shortValue());
            } else if (obj instanceof Long) {
                packer.writeLong(((Long) obj).longValue());
            } else if (obj instanceof String) {
                packer.writeString((String) obj);
            } else if (obj instanceof com.netease.nimlib.protocol.marshal.model.Marshallable) {
                packer.writeMarshallable((com.netease.nimlib.protocol.marshal.model.Marshallable) obj);
            } else if (obj instanceof Collection) {
                write(packer, (Collection) obj);
            } else if (obj instanceof byte[]) {
                packer.writeBytes((byte[]) obj);
            } else if (!(obj instanceof Byte)) {
                StringBuilder stringBuilder = new StringBuilder("unmarshallable type: ");
                stringBuilder.append(obj.getClass());
                throw new IllegalArgumentException(stringBuilder.toString());
            } else {
                packer.writeByte(((Byte) obj).byteValue());
            }
        }
    }

    /* Base-128 encoding, lowest 7 bits first; the high bit marks that more bytes follow. */
    public static byte[] encodeVarint(int i) {
        byte[] buffer = new byte[4];
        int index = 0;
        while (true) {
            // Example: 300 gives 300 % 128 = 44 with 2 left, so the first byte is 44 | 128 = 172;
            // then 2 becomes the last byte without the high bit, giving {172, 2}. Zero gives the
            // single byte {0}.
            byte b = (byte) (i % 128);
            i /= 128;
            int next = index + 1;
            buffer[index] = i > 0 ? (byte) (b | 128) : b;
            if (i <= 0) {
                byte[] result = new byte[next];
                System.arraycopy(buffer, 0, result, 0, next);
                return result;
            }
            index = next;
        }
    }

    /* Number of bytes encodeVarint produces for the value. */
    public static int varintLength(int i) {
        int length = 0;
        // The do-while counts at least one byte, which matches encodeVarint for 0; for 300 it
        // divides to 2, then 0, and returns 2.
        do {
            i /= 128;
            length++;
        } while (i > 0);
        return length;
    }

    public static List<String> readStringList(Unpacker unpacker) {
        int size = unpacker.readSize();
        List<String> arrayList = new ArrayList();
        // Reads exactly the count given by the size prefix; a size of 0 yields an empty list.
        for (int i = 0; i < size; i++) {
            arrayList.add(unpacker.readString("utf-8"));
        }
        return arrayList;
    }
}
