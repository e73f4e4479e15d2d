package com.aspose.barcode.internal.gifblocks;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.gif.GifExtension;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;

/// Generic extension.
public class GenericExtension extends GifExtension
{
    /**
     * Any label byte is allowed. It is not checked against the labels used by the other blocks.
     */
    private byte label;

    /**
     * May be null. writeTo then writes only a terminator.
     */
    private byte[] data;

    public GenericExtension()
    {
    }

    /**
     Initializes a new instance of the {@link GenericExtension} class.

     @param label The label.
     @param data The data.
     */
    public GenericExtension(byte label, byte[] data)
    {
        this.label = label;
        // The array is stored by reference.
        this.data = data;
    }

    /**
     Gets the extension label.

     @return The extension label.
     */
    public byte getLabel()
    {
        return label;
    }

    /**
     Sets the extension label.

     @param value The extension label.
     */
    public void setLabel(byte value)
    {
        // Raises the change flag only when the label byte differs.
        if (BitUtil.castToInt32(this.label, 6) != BitUtil.castToInt32(value, 6))
        {
            this.label = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the extension data.

     @return The extension data.
     */
    public byte[] getData()
    {
        return this.data;
    }

    /**
     Sets the extension data.

     @param value The extension data.
     */
    public void setData(byte[] value)
    {
        // Compares references only. Null is accepted, and editing the same array does not raise
        // the change flag.
        if (this.data != value)
        {
            this.data = value;
            this.setFlag(true);
        }
    }

    /**
     * Writes the introducer and label, then either the data as sub-blocks or a lone zero
     * terminator.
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

        // Extension Label.
        stream.writeByte(this.label);

        // A null data array still ends the block properly, with just the terminator byte.
        if (this.data != null)
        {
            GifStreamUtils.writeSubBlocks(this.data, stream);
        }
        else
        {
            // Block Terminator
            stream.writeByte((byte) 0);
        }
    }
}
