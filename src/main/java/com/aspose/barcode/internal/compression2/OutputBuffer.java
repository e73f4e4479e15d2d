package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.imaging.OffsetStream;

/**
 * Holds decoded output in data. A lookahead buffer fills it from the stream.
 */
class OutputBuffer
{
    private static final int MAX_WINDOW = 256 * 1024;
    private static final int MIN_SHIFT = 128 * 1024;
    private final LookaheadBuffer lookahead;
    private byte[] data;
    private int dataLength;
    private boolean finished;
    private int carry;

    final byte[] getData()
    {
        return data;
    }

    private void setData(byte[] value)
    {
        data = value;
    }

    final boolean isFinished()
    {
        return finished;
    }

    private void setFinished(boolean value)
    {
        finished = value;
    }

    final int getCarry()
    {
        return carry;
    }

    private void setCarry(int value)
    {
        carry = value;
    }

    public OutputBuffer(OffsetStream stream)
    {
        lookahead = new LookaheadBuffer(stream);
    }

    /**
     * Allocates the given number of bytes in the internal buffer.
     *
     * @param count Number of bytes to allocate.
     */
    final void allocate(long count)
    {
        lookahead.reset();
        // The previous data array is replaced and the lookahead is reset, so dataLength must
        // already fit the new size.
        setData(new byte[(int)count]);
    }

    final int refill()
    {
        if (isFinished())
        {
            return 0;
        }

        int oldLength = dataLength;
        int[] newLength = new int[] { dataLength };
        int filled = lookahead.fill(getData(), newLength);
        dataLength = newLength[0];

        // Finished is true when fill reports bit 0 or the stream is at its end.
        setFinished(((filled & 1) == 1) || lookahead.isEndOfStream());

        // once the data grows past MAX_WINDOW, drop half of the previous data if that half exceeds MIN_SHIFT
        if (oldLength > 0 && dataLength > MAX_WINDOW)
        {
            int shiftLength = oldLength / 2;
            // The array is only compacted when half of the old length is over 128 KiB. For
            // example, an old length of 300000 shifts 150000 bytes out.
            shiftLength = shiftLength > MIN_SHIFT ? shiftLength : 0;

            if (shiftLength > 0)
            {
                System.arraycopy(getData(), shiftLength, getData(), 0, dataLength - shiftLength);
                dataLength -= shiftLength;
            }

            // carry is the part of the old data kept before the newly filled bytes.
            setCarry(oldLength - shiftLength);
        }
        else
        {
            setCarry(oldLength);
        }

        return dataLength;
    }

    final void writeBytes(byte[] source, int offset, int length) {
        lookahead.write(source, offset, length);
    }
}
