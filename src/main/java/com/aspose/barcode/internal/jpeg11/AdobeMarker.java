/*
 * Reads and writes the Adobe APP14 segment of a JPEG stream, which carries a 16-bit version, two
 * 16-bit flag words and a one-byte transform. read takes the segment length and payload from a
 * ByteReader and returns null when the payload does not start with the Adobe tag. write emits the
 * marker, a fixed length and a 12-byte payload in the same layout, so a marker that is read and
 * then written keeps its four fields.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.nnt.ByteStream;

public class AdobeMarker {
    private int flags0;

    public final int getFlags0() {
        return flags0;
    }

    public final void setFlags0(int value) {
        flags0 = value;
    }

    private int flags1;

    public final int getFlags1() {
        return flags1;
    }

    public final void setFlags1(int value) {
        flags1 = value;
    }

    private byte transform;

    public final byte getTransform() {
        return transform;
    }

    public final void setTransform(byte value) {
        transform = value;
    }

    private int version;

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }

    public static AdobeMarker read(ByteReader reader) {
        AdobeMarker result = new AdobeMarker();
        final int[] i = new int[1];
        i[0] = 0;
        reader.readWord(i);
        // The length word counts its own two bytes, so only the remainder is payload. The payload
        // must hold at least 12 bytes for the fields below to be read.
        int bytes = i[0] - 2;
        byte[] data = new byte[bytes];
        reader.readBytes(data, 0, bytes);
        if ((data[0] & 0xff) != (byte) 'A' || (data[1] & 0xff) != (byte) 'd' ||
                (data[2] & 0xff) != (byte) 'o' || (data[3] & 0xff) != (byte) 'b' ||
                (data[4] & 0xff) != (byte) 'e' /* Not adobe marker */) {
            return null;
        }
        // Each field is big-endian: payload bytes 0x01 0x02 give version (1 << 8) + 2 = 258.
        result.setVersion(((data[5] & 0xff) << 8) + (data[6] & 0xff));
        result.setFlags0(((data[7] & 0xff) << 8) + (data[8] & 0xff));
        result.setFlags1(((data[9] & 0xff) << 8) + (data[10] & 0xff));
        result.setTransform(data[11]);

        return result;
    }

    public static void write(ByteStream stream, AdobeMarker marker) {
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xEE);
        stream.writeByte((byte) 0x00);
        // The length of 14 covers the two length bytes plus the 12-byte payload.
        stream.writeByte((byte) 14);
        byte[] data = new byte[12];
        data[0] = (byte) 'A';
        data[1] = (byte) 'd';
        data[2] = (byte) 'o';
        data[3] = (byte) 'b';
        data[4] = (byte) 'e';
        // Only the low 16 bits of each int field are written, high byte first.
        data[5] = (byte) (marker.version >> 8);
        data[6] = (byte) (marker.version & 0xff);
        data[7] = (byte) (marker.flags0 >> 8);
        data[8] = (byte) (marker.flags0 & 0xff);
        data[9] = (byte) (marker.flags1 >> 8);
        data[10] = (byte) (marker.flags1 & 0xff);
        data[11] = marker.transform;
        stream.write(data, 0, data.length);
    }
}
