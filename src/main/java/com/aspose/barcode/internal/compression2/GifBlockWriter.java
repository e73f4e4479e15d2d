/*
 * Packs LZW codes most-significant-bit first into 255-byte chunks and writes them to a BlockSink
 * with no length bytes and no terminator block. LzwEncoderBase drives writeCode. finishEncoding
 * emits the end code, flushes what remains and then resets the bit state.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.rendering3.BlockSink;

public class GifBlockWriter extends LzwEncoderBase
{
    private int bitBuffer;
    private int bitCount;
    /**
     * Kept as a byte, so every read masks it with 0xFF to get a count from 0 to 255.
     */
    private byte blockLength;
    private byte[] block = new byte[255];
    private final BlockSink processor;

    public GifBlockWriter(BlockSink processor, int firstCode)
    {
        super(firstCode, 2);

        if (processor == null)
        {
            throw new ArgumentNullException("bufferProcessor");
        }

        this.processor = processor;
    }

    @Override
    public void finishEncoding(int eof)
    {
        super.finishEncoding(eof);
        writeCode(getEndCode());

        if ((blockLength & 0xFF) > 0)
        {
            flushBlock(blockLength);
        }

        blockLength = 0;
        if (bitCount > 0)
        {
            // Leftover bits are shifted to the top of one final byte with zero bits below them;
            // for example, 3 leftover bits fill bits 7 to 5.
            block[blockLength++ & 0xFF] = (byte)(bitBuffer << (8 - bitCount));
        }

        processor.write(block, blockLength & 0xFF);

        processor.writeByte(eof);

        bitCount = 0;
        blockLength = 0;
        bitBuffer = 0;
    }

    @Override
    protected int adjustCode(int code)
    {
        return code - 1;
    }

    @Override
    protected void writeCode(int code)
    {
        bitBuffer = (bitBuffer << getCurrentBits()) | code;
        bitCount += getCurrentBits();

        while (bitCount >= 8)
        {
            // Takes the eight oldest of the bitCount pending bits, which lie just below any
            // already-emitted bits in the accumulator.
            block[blockLength++ & 0xFF] = (byte)(bitBuffer >> (bitCount - 8));

            if ((blockLength & 0xFF) == block.length)
            {
                flushBlock(blockLength);
                block = new byte[0xFF];
                blockLength = 0;
            }

            bitCount -= 8;
        }
    }

    private void flushBlock(byte length)
    {
        processor.write(block, length & 0xFF);
    }
}
