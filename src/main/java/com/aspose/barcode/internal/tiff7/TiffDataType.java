/*
 * Abstract base for one TIFF directory entry: it keeps the tag, and subclasses supply the type
 * code, count, size and value. The static read method takes tag, type and count from a stream and
 * asks EncoderRegistry for a matching subclass, which then reads its own data. If the registry has
 * no match, read falls back to UndefinedValue. write emits the same three header fields, then
 * hands off to the subclass's writeData. Entries sort by tag through compareTo, and duplicate
 * pairs createEmptyCopy with copyFields.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.tiffenums.TiffType;
import com.aspose.barcode.internal.tiffenums.TiffTag;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.GeometryHelper;
import com.aspose.barcode.internal.tiffvalue2.UndefinedValue;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.encoders2.EncoderRegistry;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions.ErrorCodeException;
import com.aspose.barcode.internal.ioerrors.WriteException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.UInt32;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;

public abstract class TiffDataType implements Comparable {
    /**
     * Set by the constructor, by read after the registry returns an instance, and by copyFields.
     */
    private int tag;

    public abstract long getCount();

    public abstract int getType();

    public abstract long getSize();

    public abstract Object getValue();

    public abstract void setValue(Object obj);

    public abstract long readOffset(RapStreamReader dataStream);

    /**
     * read calls this after the tag is set and passes the entry's count as the second argument.
     */
    protected abstract void readData(RapStreamReader dataStream, long offset);

    /**
     * write calls this after tag, type and count are written, and passes its pos argument on.
     */
    protected abstract void writeData(RapStreamReader dataStream, long offset);

    /**
     * Must return a blank instance of the same concrete type for duplicate to fill.
     */
    protected abstract TiffDataType createEmptyCopy();

    protected TiffDataType(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return this.tag;
    }

    public int getTagUnsigned() {
        return  BitUtil.toInt(this.tag, 8);
    }

    /**
     * The result of getSize, passed through GeometryHelper.alignTo4Bytes.
     */
    public long getByteSize() {
        return GeometryHelper.alignTo4Bytes(getSize());
    }

    public boolean hasValues() {
        return  BitUtil.toLong(getCount(), 10) > 0;
    }

    boolean isPrivateTag() {
        return  BitUtil.toUShort(Integer.valueOf(this.tag), 8) > 32768;
    }

    /**
     * Reads the fixed header in order: a 16-bit tag, a 16-bit type and a 32-bit count. What
     * follows depends on whether the registry knows the type and tag pair.
     */
    public static TiffDataType read(RapStreamReader dataStream) {
        if (dataStream != null) {
            int tag = dataStream.readUInt16();
            int type = dataStream.readUInt16();
            long count = dataStream.readUInt32();
            TiffDataType dataType = EncoderRegistry.createEncoder(type, tag);
            if (dataType == null) {
                // Only the fallback path reads the offset field here. UndefinedValue receives it
                // together with type, tag and count, and is returned without readData.
                long offset = dataStream.readUInt32();
                dataType = new UndefinedValue(dataStream, type, tag, count, offset);
            }
            // Replaces any tag the registry set, so the entry carries the tag read from the
            // stream.
            dataType.tag = tag;
            if ( BitUtil.isInstance(dataType, UndefinedValue.class)) {
                return dataType;
            }
            dataType.readData(dataStream, count);
            return dataType;
        }
        throw new ArgumentNullException("dataStream");
    }

    @Override
    public int compareTo(Object obj) {
        if ( BitUtil.isInstance(obj, TiffDataType.class)) {
            TiffDataType other = (TiffDataType) obj;
            // Difference of the converted tags: negative when this entry sorts first, zero for
            // equal tags.
            return  BitUtil.toInt(this.tag, 8) -  BitUtil.toInt(other.tag, 8);
        }
        // Any object that is not a TiffDataType is rejected rather than ordered.
        throw new ErrorCodeException("Expected TiffDataType type.");
    }

    public TiffDataType duplicate() {
        TiffDataType dataType = createEmptyCopy();
        copyFields(dataType);
        return dataType;
    }

    /**
     * Copies only the tag; an override that skips this call leaves the copy's tag as
     * createEmptyCopy set it.
     */
    protected void copyFields(TiffDataType result) {
        result.tag = this.tag;
    }

    public void write(RapStreamReader dataStream, long pos) {
        if (dataStream != null) {
            try {
                dataStream.writeUInt16(this.tag);
                dataStream.writeUInt16(getType());
                dataStream.writeUInt32(getCount());
                writeData(dataStream, pos);
            } catch (RuntimeException ex) {
                throw new WriteException(StringUtil.concat(new String[]{"Unable to Write values for ", EnumBase.getName(TiffType.class, getType()), " Message : ", ex.getMessage()}));
            }
        } else {
            throw new ArgumentNullException("dataStream");
        }
    }

    public String toString() {
        String value = null;
        Object baseValue = getValue();
        // Each element except the last is followed by a comma and a space, and the last one by the
        // closing brace, so elements 1, 2, 3 give {1, 2, 3}.
        if ( BitUtil.isInstance(baseValue, SystemArray.class)) {
            StringBuilder str = new StringBuilder();
            str.append('{');
            SystemArray array = BitUtil.safeCast(baseValue, SystemArray.class);
            for (int i = 0; i < array.getLength(); i++) {
                if (i < array.getLength() - 1) {
                    str.appendFormat("{0}, ", new Object[]{array.getElement(i)});
                } else {
                    str.append(array.getElement(i));
                    str.append('}');
                }
            }
            value = str.toString();
        } else if (getValue() != null) {
            value = getValue().toString();
        }
        // Tag and type appear as names looked up in the TiffTag and TiffType enums; the count goes
        // through UInt32.toString.
        return StringUtil.concat(new String[]{"Tag: ", EnumBase.getName(TiffTag.class, getTagUnsigned()), " Type: ", EnumBase.getName(TiffType.class, getType()), " Count: ", UInt32.toString(getCount()), " Value: ", value});
    }
}
