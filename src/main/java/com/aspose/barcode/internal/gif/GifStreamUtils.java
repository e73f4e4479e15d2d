/*
 * Reads and writes the low-level parts of a GIF byte stream: RGB color tables, fixed-length byte
 * runs and chains of length-prefixed sub-blocks. Short reads throw ValidationException instead of
 * returning partial data, except when readSubBlocks meets the end of the stream while walking the
 * chain, where it returns a one-byte array. The OffsetStream overloads of the sub-block methods
 * delegate to the base ByteStream, so both forms move the same underlying position.
 */
package com.aspose.barcode.internal.gif;

import com.aspose.barcode.internal.arrayutil.IntArrays;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorUtils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

public class GifStreamUtils
{
    /**
     * Each palette entry is stored as three bytes in the order red, green, blue.
     */
    private final static int BYTES_PER_COLOR = 3;

    public static com.aspose.barcode.internal.rendercallbacks.GeometryInfo readPalette(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream stream, int palSize)
    {
        if (stream == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("stream");
        }

        // A non-positive size is rejected before anything is read.
        if (palSize <= 0)
        {
            throw new com.aspose.barcode.internal.exceptions3.NotSupportedException("palSize");
        }

        // A 256-color table needs 768 bytes, which must all arrive in one readBytes call.
        int bytesLen = BYTES_PER_COLOR * palSize;
        int[] palette = IntArrays.newIntArray(palSize);
        byte[] bytes = new byte[bytesLen];

        if (bytesLen != stream.readBytes(bytes))
        {
            throw new com.aspose.barcode.internal.exceptions.ValidationException("Cannot load palette. Not enough bytes to read from the stream.");
        }

        for (int i = 0; i < palSize; i++)
        {
            // & 255 turns each signed byte into 0..255 before it goes to fromRgb.
            palette[i] = ColorUtils.toInt(ColorUtils.fromRgb(bytes[BYTES_PER_COLOR * i] & 255, bytes[BYTES_PER_COLOR * i + 1] & 255, bytes[BYTES_PER_COLOR * i + 2] & 255));
        }

        return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette(palette);
    }

    public static void writePalette(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream stream, com.aspose.barcode.internal.rendercallbacks.GeometryInfo palette)
    {
        if (stream == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("stream");
        }

        if (palette == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("palette");
        }

        // Only the low 24 bits of each color are written, bits 16-23 as red, 8-15 as green and 0-7
        // as blue, so the top byte is dropped: 0xFF112233 is written as the bytes 0x11, 0x22,
        // 0x33.
        int[] colors = palette.getValues();
        byte[] data = new byte[colors.length * BYTES_PER_COLOR];
        int offset = 0;
        for (int i = 0; i < colors.length; i++)
        {
            int color = colors[i];
            byte r = (byte)(color >> 16 & 255);
            byte g = (byte)(color >>  8 & 255);
            byte b =(byte)(color & 255);

            data[offset++] = r;
            data[offset++] = g;
            data[offset++] = b;
        }

        stream.writeBytes(data);
    }

    public static byte[] readBytes(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream streamContainer, int count)
    {
        if (streamContainer == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("streamContainer");
        }

        byte[] value = new byte[count];
        // The whole count must arrive in one readBytes call; a short read throws rather than
        // returning a partly filled array.
        if (streamContainer.readBytes(value) != count)
        {
            throw new com.aspose.barcode.internal.exceptions.ValidationException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return value;
    }

    public static void writeSubBlocks(byte[] subblockData, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream stream)
    {
        writeSubBlocks(subblockData, stream.getBaseStream());
    }

    /**
     * Splits the data into sub-blocks of at most 255 bytes, each preceded by its length byte, and
     * ends the chain with a zero byte; 600 bytes are written as blocks of 255, 255 and 90 followed
     * by 0. Null or empty data writes only the terminator.
     */
    public static void writeSubBlocks(byte[] subblockData, com.aspose.barcode.internal.nnt.ByteStream baseStream)
    {
        if (subblockData != null)
        {
            for (int offset = 0; offset < SystemArray.wrap(subblockData).getLength(); )
            {
                int count = MathUtil.min(255, SystemArray.wrap(subblockData).getLength() - offset);
                baseStream.writeByte((byte)count);
                baseStream.write2(subblockData, offset, count);
                offset += count;
            }
        }

        baseStream.writeByte((byte)0);
    }

    public static byte[] readSubBlocks(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream stream)
    {
        return readSubBlocks(stream.getBaseStream());
    }

    /**
     * Makes two passes: the first reads each length byte and skips that block to total the data
     * size, the second rewinds to the start and copies the blocks into one array. On success the
     * stream ends just past the zero terminator, and a chain that starts with 0 gives an empty
     * array.
     */
    public static byte[] readSubBlocks(com.aspose.barcode.internal.nnt.ByteStream baseStream)
    {
        long startPosition = baseStream.getPosition();
        int blockLength = baseStream.readByte() ;
        // A readByte of -1 means the stream has ended; the result is then a one-byte array holding
        // 0, not an empty array, and the stream is not rewound.
        if (blockLength == -1)
        {
            return new byte[] {0};
        }

        int dataLength = 0 ;
        while (blockLength != 0)
        {
            dataLength += blockLength;
            // Origin 1 seeks from the current position, skipping the block's data without copying
            // it.
            baseStream.seek(blockLength, 1);
            blockLength = baseStream.readByte();

            if (blockLength == -1)
            {
                return new byte[] {0};
            }
        }

        byte[] data =  new byte[dataLength] ;
        // rewind to the first sub-block and copy its data
        baseStream.seek(startPosition, 0);
        int offset = 0 ;
        while (offset < dataLength)
        {
            int count = baseStream.readByte() ;
            if (baseStream.read(data, offset, count) != count)
            {
                throw new com.aspose.barcode.internal.exceptions.ValidationException("Cannot load application data. There is not enough bytes to read from stream.");
            }

            offset += count;
        }

        // Consumes the zero terminator so the next read starts at the following block.
        baseStream.readByte();
        return data;
    }


}
