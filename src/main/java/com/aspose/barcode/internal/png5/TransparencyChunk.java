/*
 * Wraps raw transparency bytes as a TRANSPARENCY chunk: the type code followed by the array,
 * copied unchanged.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class TransparencyChunk extends PngChunk
{
    private byte[] transparency;

    public byte[] getTransparency()
    {
        return transparency;
    }

    public void setTransparency(byte[] value)
    {
        transparency = value;
    }

    @Override
    protected byte[] encodeData()
    {
        // The length follows the array, so 3 bytes give 7; an empty array writes just the type,
        // and a null one throws.
        byte[] data = new byte[4 + transparency.length];
        ByteConverter.writeUnsignedInt(ChunkType.TRANSPARENCY, data, 0);
        System.arraycopy(transparency, 0, data, 4, transparency.length);

        return data;
    }
}
