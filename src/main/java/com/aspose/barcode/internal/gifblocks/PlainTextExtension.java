package com.aspose.barcode.internal.gifblocks;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.gif.GifExtension;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.ByteConverter;

/// Plain text extension.
public class PlainTextExtension extends GifExtension
{
    /** The plain text label. */
    public static final byte plainTextLabel = 0x01;

    /** The block size. */
    public static final byte blockSize = 0x0c;

    /** The fixed size. */
    public static final byte fixedSize = (byte) (BitUtil.castToInt32(blockSize, 6) + 3);

    /**
     * Grid position and size are written as 16-bit values, so only their low 16 bits reach the
     * stream.
     */
    private int left;

    private int top;

    private int width;

    private int height;

    /**
     * Cell sizes and color indexes are single bytes.
     */
    private byte cellWidth;

    private byte cellHeight;

    private byte foregroundIndex;

    private byte backgroundIndex;

    /**
     * The default is one space byte, so the text is never empty unless a constructor passes an
     * empty or null array.
     */
    private byte[] text = { 0x20 };

    /**
     * Keeps the default single-space text and a zero grid.
     */
    public PlainTextExtension()
    {
    }

    /**
     Initializes a new instance of the {@link PlainTextExtension} class.

     @param left The column number, in pixels, of the left edge of the text grid, with respect to the left edge of the Logical Screen.
     @param top The row number, in pixels, of the top edge of the text grid, with respect to the top edge of the Logical Screen.
     @param width The width of the text grid in pixels.
     @param height The height of the text grid in pixels.
     @param cellWidth The width, in pixels, of each cell in the text grid.
     @param cellHeight The height, in pixels, of each cell in the text grid.
     @param foregroundIndex Index of the foreground color.
     @param backgroundIndex Index of the background color.
     @param text The plain text data.
     */
    public PlainTextExtension(int left, int top,
                                       int width, int height,
                                       byte cellWidth, byte cellHeight,
                                       byte foregroundIndex, byte backgroundIndex,
                                       byte[] text)
    {
        // The constructor does no validation. A null or empty text bypasses the checks done in
        // setText.
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundIndex = foregroundIndex;
        this.backgroundIndex = backgroundIndex;
        // The caller's array is stored by reference. Later changes to it alter what writeTo emits.
        this.text = text;
    }

    /**
     Gets the index of the foreground color.

     @return The index of the foreground color.
     */
    public byte getForegroundIndex()
    {
        return foregroundIndex;
    }

    /**
     Sets the index of the foreground color.

     @param value The index of the foreground color.
     */
    public void setForegroundIndex(byte value)
    {
        // Raises the change flag only when the stored byte really changes.
        if (BitUtil.castToInt32(foregroundIndex, 6) != BitUtil.castToInt32(value, 6))
        {
            this.foregroundIndex = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the index of the background color.

     @return The index of the background color.
     */
    public byte getBackgroundIndex()
    {
        return backgroundIndex;
    }

    /**
     Sets the index of the background color.

     @param value The index of the background color.
     */
    public void setBackgroundIndex(byte value)
    {
        if (BitUtil.castToInt32(backgroundIndex, 6) != BitUtil.castToInt32(value, 6))
        {
            this.backgroundIndex = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the width, in pixels, of each cell in the text grid.

     @return The width, in pixels, of each cell in the text grid.
     */
    public byte getCellWidth()
    {
        return this.cellWidth;
    }

    /**
     Sets the width, in pixels, of each cell in the text grid.

     @param value The width, in pixels, of each cell in the text grid.
     */
    public void setCellWidth(byte value)
    {
         // Cell width and height use the same byte comparison as the color indexes.
         if (BitUtil.castToInt32(cellWidth, 6) != BitUtil.castToInt32(value, 6))
        {
            this.cellWidth = value;
            this.setFlag(true);
        }
    }


    /**
     Gets the height, in pixels, of each cell in the text grid.

     @return The height, in pixels, of each cell in the text grid.
     */
    public byte getCellHeight()
    {
        return this.cellHeight;
    }

    /**
     Sets the height, in pixels, of each cell in the text grid.

     @param value The height, in pixels, of each cell in the text grid.
     */
    public void setCellHeight(byte value)
    {
        if (BitUtil.castToInt32(cellHeight, 6) != BitUtil.castToInt32(value, 6))
        {
            this.cellHeight = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the column number, in pixels, of the left edge of the text grid.

     @return The column number, in pixels, of the left edge of the text grid.
     */
    public int getLeft()
    {
        return this.left;
    }

    /**
     Sets the column number, in pixels, of the left edge of the text grid.

     @param value The column number, in pixels, of the left edge of the text grid.
     */
    public void setLeft(int value)
    {
        // Compares the 16-bit forms, as they are written. A value that differs only above bit 15
        // counts as no change and is not stored.
        if (BitUtil.castToUInt16(this.left, 8) != BitUtil.castToUInt16(value, 8))
        {
            this.left = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the row number, in pixels, of the top edge of the text grid.

     @return The row number, in pixels, of the top edge of the text grid.
     */
    public int getTop()
    {
        return this.top;
    }

    /**
     Sets the row number, in pixels, of the top edge of the text grid.

     @param value The row number, in pixels, of the top edge of the text grid.
     */
    public void setTop(int value)
    {
        // Same 16-bit comparison as setLeft, for the same reason.
        if (BitUtil.castToUInt16(this.top, 8) != BitUtil.castToUInt16(value, 8))
        {
            this.top = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the width of the text grid in pixels.

     @return The width of the text grid in pixels.
     */
    public int getWidth()
    {
        return this.width;
    }

    /**
     Sets the width of the text grid in pixels.

     @param value The width of the text grid in pixels.
     */
    public void setWidth(int value)
    {
        // Same 16-bit comparison as setLeft.
        if (BitUtil.castToUInt16(this.width, 8) != BitUtil.castToUInt16(value, 8))
        {
            this.width = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the height of the text grid in pixels.

     @return The height of the text grid in pixels.
     */
    public int getHeight()
    {
        return this.height;
    }

    /**
     * Sets the height of the text grid in pixels.
     *
     * @param value The height of the text grid in pixels.
     */
    public void setHeight(int value)
    {
        // Same 16-bit comparison as setLeft.
        if (BitUtil.castToUInt16(height, 8) != BitUtil.castToUInt16(value, 8))
        {
            height = value;
            this.setFlag(true);
        }
    }

    /**
     * Gets the text data.
     *
     * @return The text data.
     */
    public byte[] getText()
    {
        // Returns the stored array itself. Changing it bypasses the change flag.
        return text;
    }

    /**
     * Sets the text data.
     *
     * @param value The text data.
     * @throws ArgumentOutOfRangeException At least 1 data byte is required.
     * @throws ArgumentNullException       The value should not be {@code null}.
     */
    public void setText(byte[] value)
    {
        // Rejected because writeTo passes the text straight to writeSubBlocks.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // The block needs at least one data byte, matching the single-space default.
        if (value.length < 1)
        {
            throw new ArgumentOutOfRangeException("value", "At least 1 data byte is required.");
        }

        // Compares array references, not contents. Passing the same array after editing it does
        // not mark the block changed, while an equal but different array does.
        if (value != this.text)
        {
            this.text = value;
            this.setFlag(true);
        }
    }

    /**
     * Writes the introducer, the label, block size 12, the eight grid bytes, the four one-byte
     * cell and color fields, and then the text as sub-blocks.
     */
    @Override
    public void writeTo(ByteStream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // Extension Introduction.
        stream.writeByte((byte) 0x21);

        // Plain Text Label.
        stream.writeByte(plainTextLabel);

        // Block Size.
        stream.writeByte(PlainTextExtension.blockSize);

        // This buffer is replaced by each getUInt16Bytes result. Each write takes its first two
        // bytes, so 12 header bytes follow the size byte.
        byte[] buffer = new byte[2];

        // Text Grid Left Position
        buffer = ByteConverter.getUInt16Bytes(this.left);
        // The order left, top, width, height is the GIF field order and must not change.
        stream.write2(buffer, 0, 2);

        // Text Grid Top Position
        buffer = ByteConverter.getUInt16Bytes(this.top);
        stream.write2(buffer, 0, 2);

        // Text Grid Width
        buffer = ByteConverter.getUInt16Bytes(this.width);
        stream.write2(buffer, 0, 2);

        // Text Grid Height
        buffer = ByteConverter.getUInt16Bytes(this.height);
        stream.write2(buffer, 0, 2);

        // Character Cell Width
        stream.writeByte(this.cellWidth);

        // Character Cell Height
        stream.writeByte(this.cellHeight);

        // Text Foreground Color Index
        stream.writeByte(this.foregroundIndex);

        // Text Background Color Index
        stream.writeByte(this.backgroundIndex);

        // Plain Text Data
        GifStreamUtils.writeSubBlocks(this.text, stream);
    }
}
