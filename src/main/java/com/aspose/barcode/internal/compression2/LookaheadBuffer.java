/*
 * Wraps an OffsetStream with a headerless java.util.zip.Inflater that pulls compressed bytes in
 * chunks of up to 4096 into a private input array. initialize() or reset() must run before
 * inflate, fill or isFinished, because the inflater field is null until then. fill() drives
 * inflate() through a one-element int array used as an in/out write position. write() goes
 * straight to the wrapped stream. isEndOfStream compares the stream's position with its length.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.errors.ColorSpaceException;
import com.aspose.barcode.internal.imaging.OffsetStream;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Raw deflate decoder fed from a stream. When the deflate data ends, the stream is moved back to
 * the first byte after it, so a trailer can be read next.
 */
class LookaheadBuffer {
    private final OffsetStream stream;
    private final byte[] input = new byte[4096];
    private Inflater inflater;

    LookaheadBuffer(OffsetStream stream) {
        this.stream = stream;
    }

    void initialize() {
        inflater = new Inflater(true);
    }

    boolean isFinished() {
        return inflater.finished();
    }

    /**
     * Inflates at most count bytes into buffer from offset and returns the index past the last
     * byte written.
     */
    int inflate(byte[] buffer, int offset, int count) {
        int end = offset;
        try {
            // The loop also stops on needsDictionary, since no dictionary is ever supplied and
            // inflate would keep returning 0. A stream that runs dry before the deflate end breaks
            // out early and gives a short count instead of throwing.
            while (end < offset + count && !inflater.finished() && !inflater.needsDictionary()) {
                if (inflater.needsInput()) {
                    int read = stream.read(input, 0, input.length);
                    if (read <= 0) {
                        break;
                    }
                    inflater.setInput(input, 0, read);
                }
                // Writes only into the space still left in the caller's range and returns how many
                // bytes it produced, which can be 0 while it waits for more input.
                end += inflater.inflate(buffer, end, offset + count - end);
            }
        } catch (DataFormatException e) {
            throw new ColorSpaceException(e.getMessage());
        }
        if (inflater.finished() && inflater.getRemaining() > 0) {
            stream.seek(-inflater.getRemaining(), 1);
            inflater.setInput(input, 0, 0);
        }
        return end;
    }

    void reset() {
        initialize();
    }

    /**
     * Inflates into buffer from length[0] up to its end, moves length[0] past the last byte
     * written and returns 1 once the deflate data has ended.
     */
    int fill(byte[] buffer, int[] length) {
        // Example: with length[0] = 100 and a 4096-byte buffer, at most 3996 bytes are inflated,
        // and length[0] ends at 100 plus the number written.
        length[0] = inflate(buffer, length[0], buffer.length - length[0]);
        return isFinished() ? 1 : 0;
    }

    boolean isEndOfStream() {
        return stream.getPosition() >= stream.getLength();
    }

    void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }
}
