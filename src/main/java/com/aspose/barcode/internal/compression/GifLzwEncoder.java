/*
 * Packs variable-width LZW codes into bytes, least-significant bit first, and writes them to the
 * sink as blocks. Each block carries a length byte at the front of the buffer and at most 255 data
 * bytes. The base class drives compression: it calls emitCode for each code and onCodeBitsChanged
 * when the code width grows. finish emits the end code, writes the open block and any leftover
 * bits, then writes a lone zero length byte that closes the chain of blocks.
 */
package com.aspose.barcode.internal.compression;

public class GifLzwEncoder
        extends LzwEncoderBase {
    private static final int MAX_BLOCK_SIZE = 255;
    private final byte[] buffer;

    private final int bufferLimit;
    private int headerSize;
    private int bitBuffer;
    private int bitCount;
    private int bufferPos;
    private int codeMask;

    public GifLzwEncoder(com.aspose.barcode.internal.rendercallbacks.FlushableSink sink, int depth) {
        // The public form reserves one header byte per block for the length.
        this(sink, depth, 1, 0);
    }

    protected GifLzwEncoder(com.aspose.barcode.internal.rendercallbacks.FlushableSink sink, int depth, int headerSize, int deportedCodesCount) {
        super(sink, depth, deportedCodesCount);
        this.headerSize = 1;
        this.headerSize = headerSize;
        // Room for the header plus 255 data bytes, so a block length always fits in the single
        // length byte.
        this.buffer = new byte[255 + this.headerSize];
        // Data bytes start after the header, so bufferPos - headerSize is always the current block
        // length.
        this.bufferPos = this.headerSize;
        this.bufferLimit = this.buffer.length;
        this.codeMask = (1 << getCodeBits()) - 1;
    }

    protected byte[] getBuffer() {
        return this.buffer;
    }

    @Override
    public void finish(int value) {
        super.finish(value);
        emitCode(getEndCode());
        // After the end code fewer than 8 bits can remain. They go out as one last byte, appended
        // to the open block if it has room, otherwise as a block of their own.
        if (this.bufferPos != this.headerSize) {
            if (this.bitCount != 0) {
                if (this.bufferPos < this.bufferLimit) {
                    this.buffer[this.bufferPos++] = (byte)(this.bitBuffer & 0xFF);
                    writeBlock(this.bufferPos - this.headerSize);
                } else {
                    writeBlock(this.bufferPos - this.headerSize);
                    flushBitBuffer();
                }
            } else {
                writeBlock(this.bufferPos - this.headerSize);
            }
        } else if (this.bitCount != 0) {
            flushBitBuffer();
        }
        // A block of length zero marks the end of the data.
        writeEmptyBlock();
        getSink().setCapacity(value);
    }

    @Override
    protected void emitCode(int value) {
        // Example: with 9-bit codes and 3 bits pending, the masked code is ORed in above them,
        // giving 12 bits. One byte is stored and 4 bits stay pending.
        int val = value & this.codeMask;
        this.bitBuffer |= val << this.bitCount;
        this.bitCount += getCodeBits();
        while (this.bitCount >= 8) {
            if (this.bufferPos < this.bufferLimit) {
                this.buffer[this.bufferPos++] = (byte)(this.bitBuffer & 0xFF);
                this.bitBuffer >>= 8;
                this.bitCount -= 8;
                continue;
            }
            // When the buffer is full, the block is written and reset, and the loop then stores
            // the same pending byte in the emptied buffer.
            writeBlock(this.bufferPos - this.headerSize);
            this.bufferPos = this.headerSize;
        }
    }

    @Override
    protected void onCodeBitsChanged() {
        // The mask must follow the code width, or the upper bits of wider codes would be cut off.
        this.codeMask = (1 << getCodeBits()) - 1;
        super.onCodeBitsChanged();
    }

    protected void writeBlock(int blockSize) {
        // The header byte holds the data length, and the write covers that byte plus the data.
        this.buffer[0] = (byte)blockSize;
        getSink().write(this.buffer, blockSize + 1);
    }

    protected void writeEmptyBlock() {
        byte[] buffer = new byte[1];
        getSink().write(buffer, 1);
    }

    private void flushBitBuffer() {
        byte[] tail;
        // With a header, the leftover byte is wrapped as a one-byte block; without one, it is
        // written bare.
        if (this.headerSize > 0) {
            tail = new byte[2];
            tail[0] = 1;
            tail[1] = (byte)(this.bitBuffer & 0xFF);
        } else {
            tail = new byte[1];
            tail[0] = (byte)(this.bitBuffer & 0xFF);
        }
        getSink().write(tail, tail.length);
    }
}
