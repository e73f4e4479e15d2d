/*
 * Reads and writes one 16-byte record: a four-character tag, then checksum, offset and length as
 * 32-bit ints. It also sums a byte range as big-endian words to give a checksum.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.collections.BinaryReader;

public class TableRecord {
    public static final int SIZE = 16;

    public String tag;
    public int checksum;
    public int offset;
    public int length;

    public TableRecord(BinaryReader reader)
    {
        this.tag = StringUtil.fromChars(reader.readChars(4));
        this.checksum = reader.readInt();
        this.offset = reader.readInt();
        this.length = reader.readInt();
    }

    public final void write(BigEndianWriter writer) {
        for (int i = 0; i < this.tag.length(); i++) {
            // Each character is cast to a byte, keeping its low 8 bits, so the record is SIZE
            // bytes only for a four-character tag.
            writer.writeByte((byte)this.tag.charAt(i));
        }

        writer.writeInt(this.checksum);
        writer.writeInt(this.offset);
        writer.writeInt(this.length);
    }

    /**
     * Adds big-endian 32-bit words and lets int overflow wrap. For bytes 01 02 03 04 05 the sum is
     * 0x01020304 + 0x05000000 = 0x06020304.
     */
    public static int calcChecksum(byte[] buffer, int offset, int length)
    {
        int sum = 0;
        int ptr = offset;
        int end = offset + length;
        int L = length / 4;

        for (int i = 0; i < L; i++) {
            int b3 = buffer[ptr++] & 255;
            int b2 = buffer[ptr++] & 255;
            int b1 = buffer[ptr++] & 255;
            int b0 = buffer[ptr++] & 255;
            sum += (b0 | b1 << 8 | b2 << 16 | b3 << 24);
        }

        // remaining bytes are padded with zeros
        int b3 = ptr < end ? buffer[ptr++] & 255 : 0;
        int b2 = ptr < end ? buffer[ptr++] & 255 : 0;
        int b1 = ptr < end ? buffer[ptr++] & 255 : 0;

        // At most three bytes remain, so the last word's lowest byte is always zero. When length
        // is a multiple of 4, this step adds 0.
        sum += (b1 << 8 | b2 << 16 | b3 << 24);
        return sum;
    }
}
