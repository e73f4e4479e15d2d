/*
 * OffsetStream wrapper that adds writeShort, which checks the stream is not disposed and then
 * writes the low 16 bits of an int as two bytes to the base stream.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteStream;

public class WordOutputStream extends OffsetStream {
    public WordOutputStream(ByteStream sourceStream) {
        super(sourceStream);
    }

    public WordOutputStream(ByteStream sourceStream, boolean closeBaseStream) {
        super(sourceStream, closeBaseStream);
    }

    // Writes a 16-bit value, high byte first.
    public final void writeShort(int value) {
        checkNotDisposed();
        // Only the low 16 bits count: 0x12345 writes 0x23 and then 0x45.
        getBaseStream().writeByte((byte) ((value & 0xffff) >> 8));
        getBaseStream().writeByte((byte) (0xff & (value & 0xffff)));
    }
}
