/*
 * Background chunk for grayscale images, which encodes the gray level as a 2-byte unsigned value
 * after the BACKGROUND type code, 6 bytes in all.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class GrayBackgroundChunk extends BackgroundChunk
{
    private int gray;

    public int getGray()
    {
        return gray;
    }

    public void setGray(int value)
    {
        gray = value;
    }

    @Override
    protected byte[] encodeData()
    {
        byte[] encodedData = new byte[6];
        ByteConverter.writeUnsignedInt(ChunkType.BACKGROUND, encodedData, 0);
        // Unlike the palette and RGB variants, gray is written at offset 4 with no BitUtil
        // conversion first.
        ByteConverter.writeUnsignedShort(gray, encodedData, 4);

        return encodedData;
    }
}
