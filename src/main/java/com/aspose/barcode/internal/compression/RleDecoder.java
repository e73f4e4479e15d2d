/*
 * Decodes run-length data: each header byte above 127 repeats the next byte 257 minus the header
 * times, and any other header copies the next header plus one bytes literally. Compressed bytes
 * are read from the source stream into an internal buffer, and fill refills it from a tracked
 * stream position. When the caller's array fills in the middle of a run, the rest is saved
 * (literal bytes in pending, or a repeat byte and count), and drain emits it at the start of the
 * next read before any new headers are decoded.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

public class RleDecoder {

    private final OffsetStream source;

    private final byte[] buffer;
    private long remaining;

    /**
     * mode 0 decodes new headers, mode 1 still has literal bytes in pending, and mode 2 still has
     * repeatCount copies of repeatByte to emit.
     */
    private int bufferLength, bufferPos, mode = 0;

    private byte[] pending;
    private int pendingPos;

    private byte repeatByte;
    private int repeatCount;

    /**
     * Source position for the next refill; fill seeks back here before each read.
     */
    private long streamPos;

    public RleDecoder(OffsetStream source, long length) {
        this.source = source;
        this.remaining = length;

        // The buffer is sized to the whole compressed length, so one read can load all input;
        // remaining counts the bytes not yet consumed.
        this.buffer = MemoryUtils.allocateBytes(length);
        this.bufferLength = source.readBytes(this.buffer);

        this.streamPos = source.getPosition();
    }

    /**
     * Writes from offset up to the index min(length, buffer.length) and returns the index after
     * the last byte written, not a count.
     */
    public int read(byte[] buffer, int offset, int length) {
        int end = MathUtil.min(length, buffer.length);

        // A one-element array so drain can advance the shared position.
        int[] pos = new int[] { offset };

        // Leftovers from the previous call come first; if they are not finished, mode stays
        // nonzero and no new headers are read.
        drain(buffer, pos, end);

        if (mode == 0) {
            while (pos[0] < end && bufferLength > 0) {
                if (bufferPos == bufferLength) {
                    fill();
                }

                byte header = this.buffer[bufferPos++];

                // A repeat header, e.g. 0xFE (254) gives 257 - 254 = 3 copies and 0x80 gives 129.
                if ((header & 0xFF) > 127) {
                    int runLength = 257 - (header & 0xFF);

                    if (bufferPos == bufferLength) {
                        fill();
                    }

                    byte value = this.buffer[bufferPos++];

                    int n = MathUtil.min(runLength, end - pos[0]);

                    for (int i = 0; i < n; i++) {
                        buffer[pos[0]++] = value;
                    }

                    int part = runLength - n;

                    // The output is full before the run ends, so the leftover count is kept for
                    // drain and the call returns early.
                    if (part > 0) {
                        this.repeatByte = value;
                        this.repeatCount = part;

                        mode = 2;
                        return pos[0];
                    }
                } else {
                    // A literal header, e.g. 0x02 copies the next 3 bytes.
                    int runLength = (header & 0xFF) + 1;

                    int prevCount = 0;

                    while (runLength > 0) {
                        if (bufferPos == bufferLength) {
                            fill();
                        }

                        int n = MathUtil.min(MathUtil.min(bufferLength - bufferPos, runLength), end - pos[0]);

                        for (int i = 0; i < n; i++) {
                            buffer[pos[0]++] = this.buffer[bufferPos++];
                        }

                        runLength -= n;

                        // The output filled before the literal run ended, so the rest of the run
                        // is copied into pending for the next call, and prevCount tracks how much
                        // is already stored when a refill splits it.
                        if (runLength > 0 && end == pos[0]) {
                            if (prevCount == 0) {
                                pending = new byte[runLength];
                                pendingPos = 0;
                                mode = 1;
                            }

                            n = MathUtil.min(bufferLength - bufferPos, runLength);

                            for (int i = prevCount; i < n + prevCount; i++) {
                                pending[i] = this.buffer[bufferPos++];
                            }

                            runLength -= n;
                            prevCount += n;
                        }
                    }
                }
            }
        }

        return pos[0];
    }

    private void drain(byte[] buffer, int[] pos, int end) {
        if (mode == 1) {
            int n = MathUtil.min(end - pos[0], pending.length - pendingPos);

            for (int i = 0; i < n; i++) {
                buffer[pos[0]++] = pending[pendingPos++];
            }

            if (pending.length - pendingPos == 0) {
                mode = 0;
                pending = null;
            }
        } else if (mode == 2) {
            int n = MathUtil.min(end - pos[0], repeatCount);

            for (int i = 0; i < n; i++) {
                buffer[pos[0]++] = repeatByte;
            }

            repeatCount -= n;

            if (repeatCount == 0) {
                mode = 0;
            }
        }
    }

    private void fill() {
        // Subtracts the chunk just used; the next chunk is capped by both the bytes left and the
        // buffer size, and none left means the input ended mid-run.
        remaining -= bufferLength;

        long valueLength = MathUtil.min(remaining, SystemArray.wrap(buffer).getLongLength());

        if (valueLength <= 0) {
            throw new InvalidOperationException("RleCompressorException: The stream has no more data. Possibly the passed data is corrupt.");
        }

        this.bufferPos = 0;

        this.source.setPosition(streamPos);

        bufferLength = source.readInto(buffer, 0, (int) valueLength);

        streamPos += bufferLength;

        // A short read means the stream had fewer bytes than the stated length.
        if (bufferLength != valueLength) {
            throw new InvalidOperationException("RleCompressorException: Read incorrect bytes count. Probably the data is corrupt.");
        }
    }
}
