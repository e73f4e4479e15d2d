/*
 * Packs LZW codes least-significant-bit first into a buffer and passes them to a BlockSink as
 * blocks of at most 255 data bytes, each led by a length byte. LzwEncoderBase chooses the codes
 * and calls writeCode. finishEncoding adds the end code, flushes the partial block and any
 * leftover bits, then writes the terminator and the eof byte.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.ItemCollection;

class BlockEncoder extends LzwEncoderBase
{
    private static final int MAX_BLOCK_SIZE = 255;
    private final byte[] buffer;
    private int prefixLength = 1;
    private final int capacity;
    private int bufferPos;
    private int bitBuffer;
    private int bitCount;
    private final BlockSink processor;

    public BlockEncoder(BlockSink processor, int firstCode)
    {
        this(processor, firstCode, 1, 0, 0, null, -1);
    }

    protected BlockEncoder(BlockSink processor, int firstCode, int prefixLength, int earlyChange, int maxDiff, ItemCollection lookup, int transparentIndex)
    {
        super(firstCode, earlyChange, maxDiff, lookup, transparentIndex);

        if (processor == null)
        {
            throw new ArgumentNullException("bufferProcessor");
        }

        this.processor = processor;
        this.prefixLength = prefixLength;

        // Holds 255 data bytes after prefixLength reserved bytes; with the default prefix of 1 the
        // buffer is 256 bytes, and byte 0 receives the block length.
        buffer = new byte[MAX_BLOCK_SIZE + this.prefixLength];

        this.bufferPos = this.prefixLength;
        this.capacity = buffer.length;
    }

    protected final byte[] getBuffer()
    {
        return buffer;
    }

    protected final BlockSink getProcessor()
    {
        return processor;
    }

    @Override
    public void finishEncoding(int eof)
    {
        super.finishEncoding(eof);
        writeCode(getEndCode());

        // When data is buffered, leftover bits go in as one more byte if there is room; otherwise
        // the full block is written and the bits follow as their own small block from flushBits.
        if (bufferPos != prefixLength)
        {
            if (bitCount != 0)
            {
                if (bufferPos < capacity)
                {
                    buffer[bufferPos++] = (byte)(bitBuffer & 0xFF);
                    writeBlock(bufferPos - prefixLength);
                }
                else
                {
                    writeBlock(bufferPos - prefixLength);
                    flushBits();
                }
            }
            else
            {
                writeBlock(bufferPos - prefixLength);
            }
        }
        else if (bitCount != 0)
        {
            flushBits();
        }

        this.writeTerminator();
        processor.writeByte(eof);
    }

    @Override
    protected void writeCode(int code)
    {
        code &= getCodeMask();
        // New code bits go above the bits still pending, so the oldest bits leave first; a 9-bit
        // code written to an empty accumulator emits one byte and keeps 1 bit.
        bitBuffer |= code << bitCount;
        bitCount += getCurrentBits();

        while (bitCount >= 8)
        {
            if (bufferPos < capacity)
            {
                buffer[bufferPos++] = (byte)(bitBuffer & 0xFF);
                bitBuffer >>= 8;
                bitCount -= 8;
            }
            else
            {
                // The buffer is full, so the block goes out and filling restarts after the prefix;
                // the next loop pass then stores the pending byte.
                writeBlock(bufferPos - prefixLength);
                bufferPos = prefixLength;
            }
        }
    }

    protected void writeBlock(int blockSize)
    {
        buffer[0] = (byte)blockSize;
        processor.write(buffer, blockSize + 1);
    }

    protected void writeTerminator()
    {
        processor.write(new byte[1], 1);
    }

    private void flushBits()
    {
        byte[] tail;

        // With a length prefix the leftover byte goes out as a one-byte block; without one it is
        // written bare.
        if (prefixLength > 0)
        {
            tail = new byte[] { (byte) 1, (byte) (bitBuffer & 0xFF) };
        }
        else
        {
            tail = new byte[] { (byte) (bitBuffer & 0xFF) };
        }

        processor.write(tail, tail.length);
    }
}
