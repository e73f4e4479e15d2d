package com.aspose.barcode.internal.bitstream2;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.imaging.BitMasks;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;

/**
 * Packs bit patterns into a byte buffer and hands filled bytes to a sink.
 */
public class BitOutputBuffer extends BitBuffer {
    private final FlushableSink sink;

    private final byte[] buffer;

    private final int capacity;

    private int bitsLeft;

    /** Creates a new bit output buffer of the given size that writes to the given sink. */
    public BitOutputBuffer(FlushableSink sink, int size) {
        this.bitsLeft = 8;
        this.sink = sink;
        buffer = MemoryUtils.allocateBytes(size);
        capacity = buffer.length;
    }

    /** Gets the number of bits still free in the current byte. */
    public int getBitPosition() {
        return bitsLeft;
    }

    /** Finishes a partially filled byte so the next bits start in a new byte. */
    public void finishByte() {
        if (bitsLeft != 8) {
            byteIndex++;
            bitsLeft = 8;
        }
    }

    /** Writes any buffered bytes to the sink and flushes it. */
    public void close() {
        flushBuffer();
        sink.flush();
    }

    /** Writes a pattern's value using its bit count, flushing when the buffer is nearly full. */
    public void writeBits(DigitPattern pattern) {
        int bits = pattern.getDigit();
        int value = pattern.getCheckPos();
        while (bits > bitsLeft) {
            // Puts the highest remaining bits into the free low bits of the current byte and moves
            // to the next byte.
            buffer[byteIndex] = (byte) (buffer[byteIndex] | (value >> bits - bitsLeft));
            bits -= bitsLeft;
            byteIndex++;
            bitsLeft = 8;
        }

        // The remaining bits, masked to their count, sit left-aligned in the unused bits of the
        // byte.
        buffer[byteIndex] = (byte) (buffer[byteIndex] | (byte) ((value & BitMasks.masks[bits]) << bitsLeft - bits));
        bitsLeft -= bits;
        if (bitsLeft == 0) {
            byteIndex++;
            bitsLeft = 8;
        }

        // Flushes while three or more bytes are still free, so the open byte and the next write
        // keep room.
        if (byteIndex + 3 > capacity) {
            flushBuffer();
        }
    }

    /** Flushes the completed bytes to the sink, keeping a partially filled byte. */
    private void flushBuffer() {
        if (byteIndex > 0) {
            sink.write(buffer, byteIndex);
            // When the last byte is partly filled it moves to index 0 and the writing carries on
            // inside it.
            if (bitsLeft == 8) {
                SystemArray.clear(buffer, 0, buffer.length);
            } else {
                buffer[0] = buffer[byteIndex];
                SystemArray.clear(buffer, 1, buffer.length - 1);
            }
            byteIndex = 0;
        }
    }
}
