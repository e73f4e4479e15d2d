/*
 * Holds the image dimensions and format fields and encodes them as the header chunk body: type
 * code, width, height, then five single-byte fields, 17 bytes in all. It can be filled from a
 * BitmapHeader, or left at its defaults and set field by field before writeTo.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class HeaderChunk extends PngChunk
{
    private byte bitDepth;
    private int colorType;
    private byte compressionMethod;
    private byte filterMethod;
    /**
     * Kept as a long, but encodeData stores it in the 4 bytes at offset 8.
     */
    private long height;
    private byte interlaceMethod;
    private long width;

    /**
     * Copies size, bit depth, color type and interlace method from the bitmap header; compression
     * and filter methods are fixed at 0.
     */
    public HeaderChunk(BitmapHeader header)
    {
        bitDepth = header.getBitDepth();
        colorType = header.getColorType();
        compressionMethod = 0;
        filterMethod = 0;
        height = header.getHeight();
        width = header.getWidth();
        interlaceMethod = header.getInterlaceMethod();
    }
    
    /**
     * Leaves every field at the Java default of zero, so the header encodes a width and height of
     * 0 unless the setters are called.
     */
    public HeaderChunk()
    {
    }

    public byte getBitDepth()
    {
        return bitDepth;
    }

    public void setBitDepth(byte value)
    {
        bitDepth = value;
    }

    public int getColorType()
    {
        return colorType;
    }

    public void setColorType(int value)
    {
        colorType = value;
    }

    public byte getCompressionMethod()
    {
        return compressionMethod;
    }

    public void setCompressionMethod(byte value)
    {
        compressionMethod = value;
    }

    public byte getFilterMethod()
    {
        return filterMethod;
    }

    public void setFilterMethod(byte value)
    {
        filterMethod = value;
    }

    public long getHeight()
    {
        return height;
    }

    public void setHeight(long value)
    {
        height = value;
    }

    public byte getInterlaceMethod()
    {
        return interlaceMethod;
    }

    public void setInterlaceMethod(byte value)
    {
        interlaceMethod = value;
    }

    public long getWidth()
    {
        return width;
    }

    public void setWidth(long value)
    {
        width = value;
    }

    @Override
    protected byte[] encodeData()
    {
        // The layout is 4 type bytes, width at 4, height at 8, then bit depth, color type,
        // compression, filter and interlace at 12 to 16, so 4 + 4 + 4 + 5 = 17.
        byte[] data = new byte[17];
        ByteConverter.writeUnsignedInt(ChunkType.HEADER, data, 0);
        ByteConverter.writeUnsignedInt(width, data, 4);
        ByteConverter.writeUnsignedInt(height, data, 8);
        data[12] = bitDepth;
        // colorType is an int, and the cast keeps only its low 8 bits; for example, 258 becomes 2.
        data[13] = (byte)colorType;
        data[14] = compressionMethod;
        data[15] = filterMethod;
        data[16] = interlaceMethod;

        return data;
    }
}
