/*
 * Packs LZW codes most-significant bit first into 255-byte chunks, written to the sink without
 * length prefixes. finish emits the end code, writes the open chunk, and pads the last partial
 * byte with zero bits on the right.
 */
package com.aspose.barcode.internal.compression;

public class LzwEncoder
        extends LzwEncoderBase {
    private byte[] buffer = new byte[255];
    private int bitBuffer;
    private int bitCount;
    private int bufferPos;

    public LzwEncoder(com.aspose.barcode.internal.rendercallbacks.FlushableSink sink, int colorDepth) {
        super(sink, colorDepth, 2);
    }

    @Override
    public void finish(int value) {
        super.finish(value);
        emitCode(getEndCode());
        if (this.bufferPos > 0) {
            writeBlock(this.bufferPos);
            this.buffer = new byte[255];
        }
        this.bufferPos = 0;
        if (this.bitCount > 0)
            this.buffer[this.bufferPos++] = (byte)(this.bitBuffer << 8 - this.bitCount);
        getSink().write(this.buffer, this.bufferPos);
        getSink().setCapacity(value);
        this.bitCount = 0;
        this.bufferPos = 0;
        this.bitBuffer = 0;
    }

    @Override
    protected int adjustMaxCode(int limit) {
        // Hands the base class one less than the limit it asks about.
        return limit - 1;
    }

    @Override
    protected void emitCode(int value) {
        // Only the low bitCount bits are used, so bits shifted past the top of the int do not
        // matter.
        this.bitBuffer = this.bitBuffer << getCodeBits() | value;
        this.bitCount += getCodeBits();
        while (this.bitCount >= 8) {
            this.buffer[this.bufferPos++] = (byte)(this.bitBuffer >> this.bitCount - 8);
            // A fresh array replaces each chunk after it is written.
            if (this.bufferPos == this.buffer.length) {
                writeBlock(this.bufferPos);
                this.buffer = new byte[255];
                this.bufferPos = 0;
            }
            this.bitCount -= 8;
        }
    }

    private void writeBlock(int count) {
        getSink().write(this.buffer, count);
    }
}
