/*
 * Reads variable-width LZW codes, least-significant bit first, from a chain of length-prefixed
 * blocks for the base decoder. readBlock loads the next block into blockBuffer, and readCode moves
 * bytes from it into a bit buffer until a whole code is present. readFirstCode slides the starting
 * point one bit at a time until a clear code appears. Results travel in ImageOptions: enabled
 * marks success, level carries the code or the block length, and label holds the error text.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

public class LzwDecoder
        extends LzwDecoderBase {
    private final int blockOffset;
    private final OffsetStream input;
    private byte[] blockBuffer;
    private int bitBuffer;
    private int bitCount;
    private int bufferPos;
    private int codeMask;
    private int bufferLimit;
    private int savedBits;
    private int savedBitCount;

    public LzwDecoder(OffsetStream streamContainer, int initialBitsCount) {
        // The public form places block data one byte in, after the length byte.
        this(streamContainer, initialBitsCount, 0, 1);
    }

    protected LzwDecoder(OffsetStream stream, int initialBitsCount, int deportedCodesCount, int blockOffset) {
        super(initialBitsCount, deportedCodesCount);
        if (stream == null)
            throw new ArgumentNullException("streamContainer");
        this.input = stream;
        this.blockOffset = blockOffset;
        this.blockBuffer = new byte[255 + this.blockOffset];
        this.codeMask = (1 << getCodeBits()) - 1;
        // bufferLimit starts equal to bufferPos, so the first readCode call loads a block before
        // taking any bits.
        this.bufferLimit = this.blockOffset;
        this.bufferPos = this.blockOffset;
    }

    protected byte[] getBlockBuffer() {
        return this.blockBuffer;
    }

    protected void setBlockBuffer(byte[] value) {
        this.blockBuffer = value;
    }

    protected OffsetStream getInput() {
        return this.input;
    }

    @Override
    protected ImageOptions readCode() {
        ImageOptions options = new ImageOptions();
        options.enabled = true;
        // The end code is the result when the chain stops at a zero-length block, since no code is
        // extracted then.
        int result = getEndCode();
        while (this.bitCount < getCodeBits()) {
            if (this.bufferPos < this.bufferLimit) {
                // Each new byte lands above the bits already held. Example: with 9-bit codes and 4
                // bits held, one byte brings the total to 12; the code takes 9 and 3 remain.
                this.bitBuffer = (this.blockBuffer[this.bufferPos++] & 0xFF) << this.bitCount | this.bitBuffer;
                this.bitCount += 8;
                continue;
            }
            ImageOptions blockResult = readBlock().copy();
            // A failed block read is passed up unchanged, carrying its error label.
            if (!blockResult.enabled)
                return blockResult;
            this.bufferLimit = blockResult.level;
            // A zero block length means no more data: the loop stops and the end code is returned.
            if (this.bufferLimit <= 0)
                break;
            this.bufferLimit += this.blockOffset;
            this.bufferPos = this.blockOffset;
        }
        if (this.bufferLimit > 0) {
            result = this.bitBuffer & this.codeMask;
            // The pre-read state is saved so that readFirstCode can rewind.
            this.savedBits = this.bitBuffer;
            this.bitBuffer >>= getCodeBits();
            this.savedBitCount = this.bitCount;
            this.bitCount -= getCodeBits();
        }
        options.level = result;
        return options;
    }

    @Override
    protected ImageOptions readFirstCode() {
        ImageOptions options = readCode().copy();
        // Shift back by one bit and retry until the clear code lines up.
        if (this.bufferLimit != 0 && options.enabled &&
                options.level != getClearCode()) {
            restoreState();
            return readFirstCode();
        }
        return options;
    }

    protected void restoreState() {
        this.bitBuffer = this.savedBits;
        // This goes back to the bits held before the last code and drops one bit, so the next
        // attempt starts one bit later. Example: 12 saved bits become 11.
        this.bitBuffer >>= 1;
        this.bitCount = this.savedBitCount;
        this.bitCount--;
    }

    @Override
    protected void onCodeBitsChanged() {
        this.codeMask = (1 << getCodeBits()) - 1;
    }

    protected ImageOptions readBlock() {
        ImageOptions blockResult = new ImageOptions();
        blockResult.enabled = false;
        // The length byte goes to index 0 and the data to index 1 onward. A short read of either
        // one fails with enabled false.
        if (this.input.read(this.blockBuffer, 0, 1) != 1) {
            blockResult.label = "Unexpected end of stream. Cannot decompress data.";
        } else {
            int blockLength = this.blockBuffer[0] & 0xFF;
            if (this.input.read(this.blockBuffer, 1, blockLength) == blockLength) {
                blockResult.enabled = true;
                blockResult.level = blockLength;
            } else {
                blockResult.label = "Unexpected end of stream. Cannot decompress data.";
            }
        }
        return blockResult;
    }
}
