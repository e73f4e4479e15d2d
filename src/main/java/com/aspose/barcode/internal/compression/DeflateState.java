package com.aspose.barcode.internal.compression;

import java.util.zip.Deflater;

/**
 * Compressor behind DeflateStream: input read from the stream is compressed into the pending
 * area, which the stream then copies to its output. noHeader gives raw deflate data without the
 * zlib header and Adler-32 trailer.
 */
final class DeflateState {
    private DeflateStream stream;
    private Deflater deflater;
    private boolean noHeader;
    byte[] pending = new byte[4096];
    int pendingOffset;
    int pendingCount;

    void setNoHeader(boolean value) {
        noHeader = value;
    }

    boolean needsChecksum() {
        return !noHeader;
    }

    int init(DeflateStream stream, int level) {
        this.stream = stream;
        // noHeader is read only here, so setNoHeader must come before init to take effect.
        deflater = new Deflater(level, noHeader);
        pendingOffset = 0;
        pendingCount = 0;
        return 0;
    }

    /**
     * Returns 1 once all data has been compressed and handed out after a finishing call, else 0.
     */
    int deflate(boolean finish) {
        if (stream.inputLength > 0) {
            byte[] input = new byte[stream.inputLength];
            int count = stream.readOutput(input, 0, input.length);
            deflater.setInput(input, 0, count);
        }
        if (finish) {
            deflater.finish();
        }
        // Bytes still pending from an earlier call go out first. The loop below refills pending
        // only once it is empty, so unsent bytes are never overwritten.
        stream.flushPending();
        while (stream.outputRemaining > 0 && pendingCount == 0) {
            int count = deflater.deflate(pending, 0, pending.length);
            // Zero output means the deflater wants more input, or has nothing left after
            // finishing.
            if (count == 0) {
                break;
            }
            pendingOffset = 0;
            pendingCount = count;
            stream.flushPending();
        }
        // A finishing call alone is not enough; output still waiting in pending keeps the result
        // at 0.
        return finish && deflater.finished() && pendingCount == 0 ? 1 : 0;
    }

    int end() {
        deflater.end();
        return 0;
    }

    void reset() {
        deflater.reset();
        pendingOffset = 0;
        pendingCount = 0;
    }
}
