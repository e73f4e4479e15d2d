package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.collections.BinaryReader;

/// <summary>
/// A reader for a CFF index.
/// </summary>
public class IndexReader
{
    private final BinaryReader input;
    
    /**
     * Get a low-level input.
     * @return A binary reader.
     */
    public final BinaryReader getInput()
    {
        return input;
    }
    
    /**
     * Instantiate the index reader using a low-level input.
     * @param input A binary reader.
     */
    public IndexReader(BinaryReader input)
    {
        this.input = input;
    }
    
    /**
     * Read a byte value from the stream and convert it to short.
     * @return An unsigned byte value.
     */
    public final short readByteAsShort()
    {
        return (short) (this.input.readByte() & 0xff);
    }
    
    /**
     * Read a value containing a number of items.
     * @return A number of items.
     */
    public final int readCount()
    {
        // The value is masked to 16 bits by FontIndex.
        return this.input.readUInt32();
    }
    
    /**
     * Read a byte value containing an offset size.
     * @return An offset size.
     */
    public final short readOffSize()
    {
        return (short) (this.input.readByte() & 0xff);
    }
    
    /**
     * Read index offsets from the stream.
     * @param offSize A size of each offset in bytes.
     * @param count A number of offsets.
     * @return An array of offsets.
     */
    public final int[] readOffsets(short offSize, int count)
    {
        // Each offset is offSize bytes, big-endian. With offSize 2, the bytes 0x01 0x02 give
        // 0x0102 = 258.
        int[] offsets = new int[count];
        byte[] bytes = this.input.readBytes(offSize * count);
        for (int i = 0; i < count; ++i)
        {
            for (int j = 0; j < offSize; ++j)
            {
                offsets[i] |= bytes[i * offSize + j] & 0xff;
                // No shift after the last byte of an offset. With offSize 4, a high bit in the
                // first byte makes the int negative.
                if (offSize - j - 1 > 0)
                {
                    offsets[i] <<= 8;
                }
            }
        }
        return offsets;
    }
    
    /**
     * Read index data from the stream.
     * @return A CFF index.
     */
    public final FontIndex readIndex()
    {
        return new FontIndex(this);
    }
    
    
}
