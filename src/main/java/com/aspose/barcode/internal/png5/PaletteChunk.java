/*
 * Encodes the palette held in a GeometryInfo as the PALETTE type code followed by three bytes per
 * entry, taken from bits 16-23, 8-15 and 0-7 of each packed int value.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

public class PaletteChunk extends PngChunk
{
    private GeometryInfo palette;

    /**
     * The palette object is kept by reference, so changes made to it before writeTo show up in the
     * output.
     */
    public PaletteChunk(GeometryInfo palette)
    {
        this.palette = palette;
    }

    public GeometryInfo getPalette()
    {
        return palette;
    }

    public void setPalette(GeometryInfo value)
    {
        palette = value;
    }

    @Override
    protected byte[] encodeData()
    {
        // The array is sized from getCount, so 2 entries give 4 + 6 = 10 bytes; the loop reads
        // only the first getCount values of getValues().
        byte[] data = new byte[4 + (palette.getCount() * 3)];
        ByteConverter.writeUnsignedInt(ChunkType.PALETTE, data, 0);

        int n = 4;
        for (int i = 0; i < palette.getCount(); i++)
        {
            // For the value 0x00FF8040 the bytes written are 0xFF, 0x80 and 0x40, and the top 8
            // bits are ignored.
            int value = palette.getValues()[i];

            // three bytes per entry, highest byte first
            byte b0 = BitUtil.toByte(Integer.valueOf((value >> 16) & 0xff), 9);
            byte b1 = BitUtil.toByte(Integer.valueOf((value >> 8) & 0xff), 9);
            byte b2 = BitUtil.toByte(Integer.valueOf(value & 0xff), 9);

            data[n++] = b0;
            data[n++] = b1;
            data[n++] = b2;
        }

        return data;
    }
}
