/*
 * Decodes PackBits run-length data from an OffsetStream, filling the caller's buffer across
 * repeated read calls. The constructor reads input into a buffer sized to the whole data length,
 * and refill fetches further input by seeking to its own saved position. A control byte of 0 to
 * 127 copies the next code + 1 bytes as they are, 129 to 255 repeats the following byte, and 128
 * is skipped. When the output fills mid-run, the rest is kept as pending literal bytes (state 1)
 * or a repeat byte and count (state 2) and written first on the next call.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.errors.ColorProfileException;
import com.aspose.barcode.internal.imaging.DisposableBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.StreamSyncCache;
import com.aspose.barcode.internal.memory.AllocatorFactory;

class PackBitsDecoder extends DisposableBase {
    private final OffsetStream source;
    private final byte[] buffer;
    private long remaining;
    private int bufferLen;
    private int bufferPos;
    // 0: nothing pending, 1: literal bytes pending, 2: repeated byte pending
    private int state = 0;
    private byte[] pending;
    private int pendingPos;
    private byte repeatByte;
    private int repeatCount;
    private long sourcePos;

    public PackBitsDecoder(OffsetStream source, long length) {
        this.source = source;
        remaining = length;
        buffer = AllocatorFactory.cached(0).create((int)length);

        // bufferLen is what this first read returned, which may be less than length.
        bufferLen = source.read(buffer);
        sourcePos = source.getPosition();
    }

    public final int getBufferPos() {
        return bufferPos;
    }

    public final OffsetStream getSource() {
        return source;
    }

    public final int read(byte[] destination, int startIndex, int length) {
        // len works as an end position, not a count: startIndex 10 with length 20 fills at most
        // positions 10 to 19.
        int len = MathUtil.min(length, destination.length);

        int[] writeCount = new int[]{startIndex};
        drainPending(destination, writeCount, len);

        int writePos = writeCount[0];
        // A run still pending means the output is already full, so nothing more is decoded.
        if (state != 0)
            return writePos;

        // Decoding stops when the output is full or when the first read returned no bytes.
        while (writePos < len && bufferLen > 0) {
            if (bufferPos == bufferLen) {
                refill();
            }

            byte code = buffer[bufferPos++];
            if (((int)code & 255) < 128) {

                // Literal run of code + 1 bytes, e.g. 0 gives 1 byte and 127 gives 128.
                int length2 = ((int)code & 255) + 1;
                int pendingStart = 0;
                while (length2 > 0) {
                    if (bufferPos == bufferLen) {
                        refill();
                    }
                    // Copies what the input buffer and the free output space both allow.
                    int safeCopy = MathUtil.min(MathUtil.min(bufferLen - bufferPos, length2), len - writePos);
                    for (int i = 0; i < safeCopy; i++)
                        destination[writePos++] = buffer[bufferPos++];

                    length2 -= safeCopy;
                    // Keeps copying while output has room; once it is full with bytes left, those
                    // bytes are stashed instead.
                    if (length2 <= 0 || len != writePos) {
                        continue;
                    }
                    // The pending array is made once, sized to the bytes still owed, and filled
                    // over as many refills as needed.
                    if (pendingStart == 0) {
                        pending = new byte[length2];
                        pendingPos = 0;
                        state = 1;
                    }
                    int pendingCopy = MathUtil.min(bufferLen - bufferPos, length2);
                    int i = pendingStart;
                    for (; i < pendingCopy + pendingStart; i++)
                        pending[i] = buffer[bufferPos++];

                    length2 -= pendingCopy;
                    pendingStart = i;
                }
            } else if (((int)code & 255) != 128) {

                // Code 129..255 repeats the next byte 257-code times, e.g. 255 gives 2 copies and
                // 129 gives 128; code 128 is a no-op.
                int length2 = 257 - ((int)code & 255);
                if (bufferPos == bufferLen) {
                    refill();
                }

                code = buffer[bufferPos++];
                int safeCopy = MathUtil.min(length2, len - writePos);
                for (int i = 0; i < safeCopy; i++)
                    destination[writePos++] = code;

                length2 -= safeCopy;
                // Repeats that did not fit are kept for the next call.
                if (length2 > 0) {
                    repeatByte = code;
                    repeatCount = length2;
                    state = 2;
                    break;
                }
            }
        }
        return writePos;
    }

    private void drainPending(byte[] destination, int[] writeCount, int length) {
        if (state == 1) {

            // Hands out as many stashed bytes as fit; state returns to 0 only when all of them are
            // gone.
            int copyCount = MathUtil.min(length - writeCount[0], pending.length - pendingPos);
            for (int i = 0; i < copyCount; i++)
                destination[writeCount[0]++] = pending[pendingPos++];

            if (pending.length - pendingPos == 0) {
                state = 0;
                pending = null;
            }
        } else if (state == 2) {

            int copyCount = MathUtil.min(length - writeCount[0], repeatCount);
            for (int i = 0; i < copyCount; i++)
                destination[writeCount[0]++] = repeatByte;

            repeatCount -= copyCount;
            if (repeatCount == 0)
                state = 0;
        }
    }

    public final void setBufferPos(int value) {
        bufferPos = value;
    }

    public final void resetBuffer() {
        bufferPos = 0;
    }

    @Override
    protected void onDispose() {
        ((StreamSyncCache) StreamSyncCache.getInstance()).releaseStream(source);
        super.onDispose();
    }

    private void refill() {
        // remaining counts bytes not yet loaded, so the batch just consumed is subtracted first.
        remaining -= (long)bufferLen;
        long count = MathUtil.min(remaining, SystemArray.wrap(buffer).getLongLength());

        // No input left while the decoder still needs bytes is treated as corrupt data.
        if (count <= 0)
            throw new ColorProfileException("The stream has no more data. Possibly the passed data is corrupt.");

        bufferPos = 0;
        // Seeking to the saved position makes each refill continue where the last one ended,
        // whatever the stream's current position.
        source.seekTo(sourcePos);

        bufferLen = source.read(buffer, 0, (int)count);
        sourcePos += (long)bufferLen;
        // A short read is also reported as corrupt data.
        if ((long)bufferLen != count)
            throw new ColorProfileException("Read incorrect bytes count. Probably the data is corrupt.");
    }
}
