/*
 * Holds a TIFF FLOAT field as 4-byte floats. A single float fits the entry's 4-byte value field,
 * so readValue reads it in place and writeData writes it there. Two or more floats are stored
 * elsewhere: the entry holds an offset, readValue follows it, and getEncodedLength writes the
 * data.
 */
package com.aspose.barcode.internal.tiffvalue;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.ArrayUtils;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * An array of 4-byte float values.
 */
public final class FloatArrayValue extends ArrayField {
    private float[] values;

    public FloatArrayValue(int tag) {
        super(tag & 0xFFFF);
    }

    /******************************************************************
     * INSTANCE PROPERTIES
     ******************************************************************/

    public final float[] getValues() {
        return values;
    }

    public final void setValues(float[] value) {
        values = value;
    }


    /*****************************************************************
     * Overrides
     ******************************************************************/


    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public SystemArray getValueObject() {
        return SystemArray.wrap(values);
    }

    @Override
    public int getType() {
        // TIFF field type 11, FLOAT.
        return 11;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // check, if the value is null or an array of floats
        if (value != null && !BitUtil.isInstance(value, float[].class)) {
            // A null value passes this check and clears the field; any other non-float-array type
            // throws.
            throw new ArgumentException("Only float array is supported.");
        }

        this.values = BitUtil.cast(value, float[].class);
    }

    @Override
    public long getEncodedLength(EndianWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long length = 0;
        long elementCount = SystemArray.wrap(this.values).getLongLength();
        // One float is written inline, so only arrays of two or more are written here; 3 floats
        // return 12 bytes.
        if ((this.values != null) && (elementCount > 1)) {
            dataStream.writeFloats(this.values);
            length = (elementCount * 4);
        }

        return length;
    }

    @Override
    protected void readValue(EndianReader dataStream, long offset, long count) {
        // Only a count of exactly 1 means the value sits in the field itself; any other count, 0
        // included, is treated as an offset.
        if (count == 1) {
            values = dataStream.readFloats(offset, 1);
        } else {
            long valueOffset = dataStream.readLong(offset) & 0xFFFFFFFFL;

            // The offset is masked to unsigned 32 bits, and data is read only if offset + count*4
            // lies within the stream; otherwise values stays as it was.
            if (valueOffset + (count * 4) <= dataStream.getLength()) {
                this.values = dataStream.readFloats(valueOffset, count);
            }
        }

    }

    @Override
    protected TiffDataType newInstance() {
        return new FloatArrayValue(getTag());
    }

    @Override
    protected void copyHeaderTo(TiffDataType target) {
        ((FloatArrayValue) target).values = ArrayUtils.copyArray(this.values);
        super.copyHeaderTo(target);
    }

    @Override
    protected void writeData(EndianWriter bw) {
        bw.writeFloats(this.values);
        // Pads up to 4 bytes; with the one inline float the padding is 4 - 4 = 0 bytes.
        bw.writeBytes(new byte[4 - (this.values.length * 4)]);
    }
}
