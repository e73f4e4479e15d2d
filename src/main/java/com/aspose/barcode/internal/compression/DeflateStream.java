/*
 * Carries the caller's input and output buffers, offsets and byte counters for one deflate run and
 * delegates the compression work to a DeflateState. Callers construct it, optionally re-initialise
 * it with a level and header choice, set the input and output fields, and call deflate repeatedly
 * before end. The state calls back into flushPending to move compressed bytes into the output
 * buffer and into readOutput to pull input, updating the Adler-32 checksum when the state asks for
 * one. After end the state is gone and deflate, end and reset throw.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

/// <summary>
/// This class contains zlib-specific helper methods related to z-stream.
/// </summary>
final class DeflateStream {
    /**
     * next input byte.
     */
    public byte[] inputBuffer;
    public int inputOffset;
    public int inputLength;
    public long totalIn;
    public byte[] outputBuffer;
    public int outputOffset;
    public int outputRemaining;
    public long totalOut;

    /**
     * Created by every init call and cleared by end.
     */
    DeflateState state;
    private long checksum;

    public long getChecksum() {
        return this.checksum;
    }

    public void setChecksum(long value) {
        this.checksum = value;
    }

    private int level = 6;

    public int windowBits = 15;

    public int strategy = 0;

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    /**
     * Builds a default state at level 6 with no header; a nonzero init status aborts construction.
     */
    public DeflateStream() {

        if (this.initStream() != 0)
            throw new InvalidOperationException(
                    "CompressorException: Cannot initialize for deflate.");
    }

    private int initStream() {
        return this.initState(true);
    }

    public int initLevel(int level) {
        this.setLevel(level);
        return this.initState(true);
    }

    /**
     * Replaces the state built by the constructor with a new one at the given level and header
     * choice, and returns that state's init status.
     */
    public int initLevelFlush(int level,boolean noHeader) {
        this.setLevel(level);
        return this.initState(noHeader);
    }

    private int initState(boolean noHeader) {
        this.state = new DeflateState();
        this.state.setNoHeader(noHeader);
        return this.state.init(this,this.getLevel());
    }

    /**
     * Deflate helper function.
     */
    public int deflate(boolean flush) {
        if (this.state == null)
            throw new InvalidOperationException(
                    "CompressorException: No Deflate State!");

        return this.state.deflate(flush);
    }

    /**
     * free all allocations of the context.
     */
    public int end() {
        if (this.state == null)
            throw new InvalidOperationException(
                    "CompressorException: No Deflate State!");

        int status = this.state.end();

        // Clearing the state makes later deflate, end or reset calls throw instead of reusing
        // released state.
        this.state = null;

        return status;
    }

    /**
     * reset all allocations of the context.
     */
    public void reset() {
        if (this.state == null)
            throw new InvalidOperationException("CompressorException: No Deflate State!");

        this.state.reset();
    }


    // * Flush as much pending output as possible into the output buffer.

    void flushPending() {

        // Copies no more than the free output space: with 10 bytes pending and 4 slots free, 4 are
        // copied and 6 stay for the next call.
        int len = state.pendingCount;

        if (len > outputRemaining)
            len = outputRemaining;
        if (len == 0)
            // No more data
            return;

        // Rejects offsets or lengths that would run past either array before the copy.
        if (state.pending.length <= state.pendingOffset ||
                outputBuffer.length <= outputOffset ||
                state.pending.length < state.pendingOffset + len ||
                outputBuffer.length < outputOffset + len)
            throw new InvalidOperationException(
                    StringUtil.format("CompressorException: Invalid State. (pending.Length={0}, pendingCount={1})",
                            new Object[]{BitUtil.box(state.pending.length), BitUtil.box(state.pendingCount)}));

        // compressed data
        System.arraycopy(state.pending, state.pendingOffset, outputBuffer, outputOffset, len);

        outputOffset += len;
        state.pendingOffset += len;
        totalOut += len;
        outputRemaining -= len;
        state.pendingCount -= len;

        // Once everything is drained, the pending buffer restarts at index 0 for the next
        // compressed bytes.
        if (state.pendingCount == 0) {
            state.pendingOffset = 0;
        }
    }

    // * Read a new buffer from the current input, update the adler32
    // * and total number of bytes read.

    int readOutput(byte[] b,int offset,int length) {
        // Takes no more than the requested length: with 100 input bytes and length 64, it copies
        // 64 and leaves 36 in inputLength.
        int len = inputLength;

        if (len > length)
            len = length;
        if (len == 0)
            return 0;

        inputLength -= len;

        // The checksum is computed over the same range before inputOffset moves, and is masked to
        // 32 bits.
        if (this.state.needsChecksum()) {
            this.setChecksum(Adler32Checksum.update(this.getChecksum() & 0xFFFFFFFFL, this.inputBuffer, this.inputOffset, len) & 0xFFFFFFFFL);
        }

        System.arraycopy(inputBuffer, inputOffset, b, offset, len);
        inputOffset += len;
        totalIn += len;
        return len;
    }
}
