/*
 * Abstract base for one TIFF directory entry: a 16-bit tag kept in the low bits of an int header,
 * plus a typed value that subclasses read, write, count and copy. readEntry parses the entry's
 * tag, type, count and value fields, asks a registry for the matching subclass, falls back to
 * UndefinedField, stamps the tag into the header and lets the subclass load its value. writeEntry
 * emits the same tag, type and count sequence and delegates the value to writeValue. Entries sort
 * by tag id, and copy pairs newInstance with copyHeaderTo.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.conversion.NumberConverter;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.UInt32;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.tiffvalue.UndefinedField;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpTypeException;
import com.aspose.barcode.internal.tiffregistry.TiffDataTypeRegistry;
import com.aspose.barcode.internal.tiffenums.TiffTag;
import com.aspose.barcode.internal.tiffenums.TiffType;

public abstract class TiffDataType implements Comparable
{
    /**
     * getTag, isPrivateTag and compareTo read only the low 16 bits; readEntry sets it to the bare
     * tag.
     */
    private int header;

    protected TiffDataType(int header)
    {
        this.header = header;
    }

    /**
     * Count of the indicated type.
     * 
     * @return The count.
     */
    public abstract long getCount();

    /**
     * Gets the raw header value.
     * 
     * @return The header.
     */
    public final int getHeader()
    {
        return header;
    }

    /**
     * Gets the tag id stored in the lower 16 bits of the header.
     * 
     * @return The tag.
     */
    public final int getTag()
    {
        return (header & 65535);
    }

    public final int getTagId()
    {
        return getTag();
    }

    /**
     * Gets the TIFF data type.
     * 
     * @return The type.
     */
    public abstract int getType();

    /**
     * Gets the size, in bytes, of the value data.
     * 
     * @return The size, in bytes, of the value data.
     */
    public final long getValueSize()
    {
        return NumberConverter.convert(getValueSizeRaw());
    }

    /**
     * Gets the raw size of the value data.
     * 
     * @return The raw size of the value data.
     */
    public abstract long getValueSizeRaw();

    public abstract Object getValue();

    public abstract void setValue(Object value);

    /**
     * The count is treated as unsigned 32-bit, so only its low 32 bits decide; a count of 0 gives
     * false.
     */
    public final boolean hasValues()
    {
        return ((getCount() &0xffFFffffL) > 0);
    }

    /**
     * The test is strictly above 32768: tag 32769 counts as private, while 32768 does not.
     */
    final boolean isPrivateTag()
    {
        return (header & 65535) > 32768;
    }

    /**
     * Reads an entry from a byte stream in TIFF format.
     * 
     * @param dataStream The data stream.
     * @param offset The entry offset.
     * 
     * @return The entry.
     */
    public static TiffDataType readEntry(EndianReader dataStream, long offset)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        // A TIFF entry is a 2-byte tag, a 2-byte type, a 4-byte count, then a 4-byte value or
        // offset; offset is moved past each part by hand.
        int[] values = dataStream.readUnsignedShorts(offset, 2);
        offset += 4;
        int tag = values[0];
        int type = values[1];
        long count = dataStream.readLong(offset);
        offset += 4;
        try
        {
            // The registry returns an instance for this type and tag pair, or null when it has
            // none.
            TiffDataType dataType = TiffDataTypeRegistry.lookup(type, tag);
            if (dataType == null)
            {
                // The last 4-byte field holds either the value or its location, and UndefinedField
                // receives it raw along with the count.
                long offset2 = (dataStream.readLong(offset));
                dataType = new UndefinedField(dataStream, type, tag, count, offset2);
            }
            // We store the tag id in the header
            dataType.header = tag;
            // UndefinedField has already taken its data in its constructor, so only
            // registry-supplied entries read their value here, with the count masked to unsigned
            // 32 bits.
            if (!BitUtil.isInstance(dataType, UndefinedField.class))
            {
                dataType.readValue(dataStream, offset, count &0xffffffffL);
            }
            return dataType;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
    }

    @Override
    public final int compareTo(Object other)
    {
        if (!BitUtil.isInstance(other, TiffDataType.class))
        {
            throw new JpegCodeException("Expected TiffDataType type.");
        }
        else
        {
            TiffDataType otherTdf = (TiffDataType)other;
            // Both operands are 16-bit, so the difference cannot overflow; tag 256 against 257
            // gives -1.
            return (header & 65535) - (otherTdf.header
                    & 65535);
        }
    }

    /**
     * Creates a new instance of the current object.
     * 
     * @return A new instance of the current object.
     */
    public TiffDataType copy()
    {
        // This base method carries over only the header; the new instance's value is whatever
        // newInstance gives it, unless a subclass overrides copy or copyHeaderTo.
        TiffDataType dataType = newInstance();
        copyHeaderTo(dataType);
        return dataType;
    }

    public final void writeEntry(EndianWriter dataStream, long offset)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        try
        {
            // Fields are written in sequence at the writer's current position; offset is passed
            // only to writeValue.
            dataStream.writeUnsignedShort(header);
            // The type is masked to 16 bits to fit the 2-byte type field.
            dataStream.writeUnsignedShort(getType() & 65535);
            dataStream.writeLong(getCount());
            writeValue(dataStream, offset);
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure is rethrown as XmpTypeException, with a message that names the
            // TIFF type and repeats the original message.
            throw new XmpTypeException(
                    StringUtil.concat(new String[] {
                        "Unable to Write values for ",
                        EnumBase.toString(TiffType.class, getType()),
                        " Message : ",
                        ex.getMessage()}));
        }
    }

    public abstract long getEncodedLength(EndianWriter dataStream);

    protected abstract void readValue(EndianReader dataStream,
            long offset, long count);

    @Override
    public String toString()
    {
        String valueString = null;
        Object values = getValue();
        // Array values print as {a, b, c}: every element but the last is followed by a comma and a
        // space, and the last one closes the brace.
        if (BitUtil.isInstance(values, SystemArray.class))
        {
            StringBuilder stringBuffer = new StringBuilder();
            stringBuffer.append('{');
            SystemArray arrayValue = BitUtil.cast(values, SystemArray.class);
            for (int i = 0; i < arrayValue.getLength(); ++i)
            {
                if (i < arrayValue.getLength() - 1)
                {
                    stringBuffer.appendFormat("{0}, ", new Object[] {arrayValue.getElement(i)});
                }
                else
                {
                    stringBuffer.append(arrayValue.getElement(i));
                    stringBuffer.append('}');
                }
            }
            valueString = stringBuffer.toString();
        }
        else if (getValue() != null)
        {
            valueString = getValue().toString();
        }
        // The result reads as Tag, Type, Count and Value labels, with the tag and type rendered by
        // EnumBase.toString and the count printed as unsigned.
        return StringUtil.concat(new String[] {
            "Tag: ",
            EnumBase.toString(TiffTag.class, getTag()),
            " Type: ",
            EnumBase.toString(TiffType.class, getType()),
            " Count: ",
            UInt32.toString(getCount()),
            " Value: ",
            valueString});
    }

    protected abstract void writeValue(EndianWriter dataStream,
            long offset);

    protected void copyHeaderTo(TiffDataType other)
    {
        other.header = header;
    }

    protected abstract TiffDataType newInstance();
}
