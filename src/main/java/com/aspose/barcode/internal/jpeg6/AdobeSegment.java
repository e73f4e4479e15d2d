/*
 * Reads and writes the Adobe APP14 marker segment, which carries a version, two 16-bit flag words
 * and a one-byte transform. readAdobe reads the length field and payload from a ScanReader
 * positioned just after the marker, checks the signature and unpacks the fields high byte first.
 * writeAdobe emits the marker, a fixed length and the same 12-byte payload layout, so a segment
 * written by one is parsed by the other.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.nnt.ByteStream;

public class AdobeSegment {
    private int flags;
    private int sourceFlags;
    private byte transform;
    private int version;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public int getSourceFlags() {
        return sourceFlags;
    }

    public void setSourceFlags(int value) {
        sourceFlags = value;
    }

    public byte getTransform() {
        return transform;
    }

    public void setTransform(byte value) {
        transform = value;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }

    /**
     * Returns null when the length is below 2, when the payload is shorter than 12 bytes, or when
     * its first five bytes don't match the signature. Payload bytes past index 11 are ignored.
     */
    public static AdobeSegment readAdobe(ScanReader reader) {
        AdobeSegment result = new AdobeSegment();

        int length = 0;

        // Get the marker parameter length count
        int[] refLength = {length};
        reader.readUint16(refLength); // segment length
        length = refLength[0];

        if (length < 2) {
            result = null;
            return result;
        }

        // Check to see if the image has the Adobe APP14 segment
        byte[] marker = new byte[length - 2];
        // The declared length counts its own two bytes, so a length of 14 leaves a 12-byte
        // payload. readBytes copies only what is currently buffered.
        reader.readBytes(marker, marker.length);
        // Process the APP14 segment
        if (marker.length < 12 ||
                BitUtil.toInt32(marker[0], 6) != 65 || BitUtil.toInt32(marker[1], 6) != 100 ||
                BitUtil.toInt32(marker[2], 6) != 111 || BitUtil.toInt32(marker[3], 6) != 98 ||
                BitUtil.toInt32(marker[4], 6) != 101) {
            result = null;
            return result;
        }

        // Each field is big-endian: bytes 0x00 and 0x64 at indexes 5 and 6 give version (0 << 8) +
        // 100 = 100.
        result.setVersion((BitUtil.toInt32(marker[5], 6) << 8) + BitUtil.toInt32(marker[6], 6));
        result.setFlags((BitUtil.toInt32(marker[7], 6) << 8) + BitUtil.toInt32(marker[8], 6));
        result.setSourceFlags((BitUtil.toInt32(marker[9], 6) << 8) + BitUtil.toInt32(marker[10], 6));
        result.setTransform(marker[11]);

        return result;
    }

    public static void writeAdobe(ByteStream stream, AdobeSegment adobeSegment) {
        // Header
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xee);
        // Length
        stream.writeByte((byte) 0x00);
        // 0x000E = 14, which is the two length bytes plus the 12-byte payload below.
        stream.writeByte((byte) 0x0E);

        // "Adobe"
        byte[] adobe = new byte[12];
        adobe[0] = 0x41;
        adobe[1] = 0x64;
        adobe[2] = 0x6f;
        adobe[3] = 0x62;
        adobe[4] = 0x65;
        // High byte first, in the order readAdobe reassembles: version 100 is written as 0x00 then
        // 0x64.
        adobe[5] = BitUtil.toByte(adobeSegment.version >> 8, 9);
        adobe[6] = BitUtil.toByte(adobeSegment.version & 0xff, 9);
        adobe[7] = BitUtil.toByte(adobeSegment.flags >> 8, 9);
        adobe[8] = BitUtil.toByte(adobeSegment.flags & 0xff, 9);
        adobe[9] = BitUtil.toByte(adobeSegment.sourceFlags >> 8, 9);
        adobe[10] = BitUtil.toByte(adobeSegment.sourceFlags & 0xff, 9);
        adobe[11] = adobeSegment.transform;

        stream.write2(adobe, 0, adobe.length);
    }
}
