/*
 * Holds a TIFF LONG field: 4-byte unsigned values, each kept in a Java long. A single element fits
 * in the entry's 4-byte value field, so readValue reads it there and writeData writes it there.
 * Longer arrays are stored out of line: the entry carries an offset that readValue follows, and
 * getEncodedLength writes the elements and reports their byte length.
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
 * An array of 4-byte unsigned values.
 */
public final class LongArrayValue extends ArrayField {
    private long[] values;

    public LongArrayValue(int tag) {
        super(tag & 0xFFFF);
    }

    /******************************************************************
     * INSTANCE PROPERTIES
     ******************************************************************/

    public final long[] getValues() {
        return values;
    }

    public final void setValues(long[] value) {
        values = value;
    }


    @Override
    public SystemArray getValueObject() {
        return SystemArray.wrap(values);
    }

    /*---------------------------------------------------------------
     * get the element size
     *--------------------------------------------------------------*/
    @Override
    public long getElementSize() {
        return 4L;
    }

    /*****************************************************************
     * Overrides
     ******************************************************************/

    @Override
    public int getType() {
        // TIFF field type 4, LONG.
        return 4;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // check, if the value is null or an array of unsigned integers
        if (value != null && !BitUtil.isInstance(value, long[].class)) {
            // A null value passes this check and clears the field; any other non-long-array type
            // throws.
            throw new ArgumentException("Only uint array is supported.");
        }

        values = BitUtil.cast(value, long[].class);
    }

    @Override
    public long getEncodedLength(EndianWriter dataStream) {
        // check parameters
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long length = 0;

        // write the values of the tag
        long elementCount = SystemArray.wrap(values).getLongLength();
        // One value travels inline, so only arrays of two or more are written here; 3 values write
        // 12 bytes.
        if ((values != null) && (elementCount > 1)) {
            dataStream.writeLongs(values);
            length = elementCount * 4L;
        }

        return length;
    }

    @Override
    protected void readValue(EndianReader dataStream, long offset, long count) {
        // Only a count of exactly 1 means the value sits in the entry; any other count, 0
        // included, takes the offset branch.
        if (count == 1) {
            values = dataStream.readLongs(offset, 1);
        } else {
            // The mask reads the stored offset as an unsigned 32-bit number.
            long valueOffset = dataStream.readLong(offset) & 0xFFFFFFFFL;

            // Each element takes 4 bytes, so offset 8 with count 3 needs a stream length of at
            // least 20; otherwise values keeps its previous content.
            if (valueOffset + (count * 4) <= dataStream.getLength()) {
                this.values = dataStream.readLongs(valueOffset, count);
            }
        }
    }

    @Override
    protected TiffDataType newInstance() {
        return new LongArrayValue(getTag());
    }

    @Override
    protected void copyHeaderTo(TiffDataType target) {
        ((LongArrayValue) target).values = ArrayUtils.copyArray(this.values);
        super.copyHeaderTo(target);
    }

    @Override
    protected void writeData(EndianWriter bw) {
        bw.writeLongs(this.values);
        // Pads to 4 bytes after the inline value; with one element this is 4 - 4 = 0 bytes.
        bw.writeBytes(new byte[4 - (values.length * 4)]);
    }
}
