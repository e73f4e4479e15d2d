/*
 * Encodes a histogram of integer counts as the type code followed by one 2-byte unsigned value per
 * entry.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class HistogramChunk extends PngChunk
{
    private int[] histogram;

    public int[] getHistogram()
    {
        return histogram;
    }

    public void setHistogram(int[] value)
    {
        histogram = value;
    }

    @Override
    protected byte[] encodeData()
    {
        // The size is 4 plus 2 per entry, so 3 entries give 10 bytes; an empty array encodes only
        // the type, and a null one throws.
        byte[] data = new byte[4 + (histogram.length * 2)];
        ByteConverter.writeUnsignedInt(ChunkType.HISTOGRAM, data, 0);

        int n = 4;
        for (int i = 0; i < histogram.length; i++)
        {
            // n is the write position, which moves 2 bytes per entry from offset 4.
            ByteConverter.writeUnsignedShort(histogram[i], data, n);
            n += 2;
        }

        return data;
    }
}
