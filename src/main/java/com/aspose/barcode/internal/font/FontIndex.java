/*
 * Reads one CFF index from a stream: a count, then an offset size and count + 1 offsets, then the
 * data block they point into. The whole data block is kept as raw bytes; the offsets are kept but
 * only the last one is used to size it.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

/// <summary>
/// A type of CFF index.
/// </summary>
public class FontIndex
{
    private final int[] offsets;
    private final byte[] data;
    private final int count;
    private final IndexReader reader;
    private final short offSize;
    
    /// <summary>
    /// Read CFF index data from a stream.
    /// </summary>
    /// <param name="reader">An index reader.</param>
    public FontIndex(IndexReader reader)
    {
        this.reader = reader;
        // An empty index stores just the count, so no offset size, offsets or data are read from
        // the stream.
        count = this.reader.readCount() & 0xffff;
        if (count == 0)
        {
            offSize = 0;
            offsets = new int[0];
            data = new byte[0];
            return;
        }
        offSize = this.reader.readOffSize();
        // Offsets are 1-based, so the data size is the last offset minus 1; for example, count 2
        // with offsets [1, 4, 9] gives 8 bytes of data.
        offsets = this.reader.readOffsets(offSize, count + 1);
        int lastOffset = offsets[count];
        long remaining = this.reader.getInput().getBaseStream().getLength()
                - this.reader.getInput().getBaseStream().getPosition();
        // Rejects a last offset below 1 or a data size larger than the bytes left in the stream,
        // before any data bytes are read.
        if (lastOffset < 1 || (long) (lastOffset - 1) > remaining)
        {
            throw new InvalidOperationException("Invalid CFF index data size.");
        }
        data = this.reader.getInput().readBytes(lastOffset - 1);
    }
    
    /**
     * Get raw data.
     *
     * @return A byte array.
     */
    public final byte[] getData()
    {
        return data;
    }
}
