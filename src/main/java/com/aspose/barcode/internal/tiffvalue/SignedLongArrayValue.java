/*
 * Holds a TIFF SLONG field as a Java int array, one 4-byte signed value per element. One element
 * fits the entry's 4-byte value field and is read and written in place. More elements are stored
 * elsewhere: readValue follows the entry's offset after a bounds check, and getEncodedLength
 * writes the elements and returns their byte count. setValue accepts only int arrays or null.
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
 * An array of 4-byte signed values.
 */
public final class SignedLongArrayValue extends ArrayField {
    /**
     * an array of int
     */
    private int[] values;

    public SignedLongArrayValue(int tag) {
        super(tag & 0xFFFF);
    }

    /******************************************************************
     * INSTANCE PROPERTIES
     ******************************************************************/

    public final int[] getValues() {
        return values;
    }

    public final void setValues(int[] value) {
        values = value;
    }


    @Override
    public SystemArray getValueObject(){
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
        // TIFF field type 9, SLONG.
        return 9;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // check, if the value is null or an array of signed integers
        if (value != null && !BitUtil.isInstance(value, int[].class)) {
            // Null passes this check; any type other than int[] is rejected here.
            throw new ArgumentException("Only signed integer array is supported.");
        }

        this.values = BitUtil.cast(value, int[].class);
    }

    @Override
    public long getEncodedLength(EndianWriter dataStream) {
        // check parameters
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long length = 0;

        // write the values of the tag
        long elementCount = (SystemArray.wrap(this.values)).getLongLength();
        // A single value is written inline, so only arrays of two or more are written here; 5
        // values give 20 bytes.
        if ((this.values != null) && (elementCount > 1)) {
            dataStream.writeInts(this.values);
            length = elementCount * 4L;
        }

        return length;
    }

    @Override
    protected void readValue(EndianReader dataStream, long offset, long count) {
        // Only a count of exactly 1 is read from the field itself; every other count is read as an
        // offset.
        if (count == 1) {
            this.values = dataStream.readInts(offset, 1);
        } else {
            // The mask treats the stored offset as an unsigned 32-bit position, so an offset above
            // the int range is not read as negative.
            long valueOffset = dataStream.readLong(offset) & 0xFFFFFFFFL;

            // each signed int takes 4 bytes and the elements count are value
            // arrays length
            if (valueOffset + (count * 4) <= dataStream.getLength()) {
                this.values = dataStream.readInts(valueOffset, count);
            }
        }
    }

    @Override
    protected TiffDataType newInstance() {
        return new SignedLongArrayValue(getTag());
    }

    @Override
    protected void copyHeaderTo(TiffDataType target) {
        ((SignedLongArrayValue) target).values = ArrayUtils.copyArray2(this.values);
        super.copyHeaderTo(target);
    }

    /**
     * Writes the values followed by padding up to 4 bytes.
     *
     * @param bw the target stream
     */
    @Override
    protected void writeData(EndianWriter bw) {
        bw.writeInts(this.values);
        long elementCount = SystemArray.wrap(this.values).getLongLength();
        // The padding fills the 4-byte field after the inline value; for the single element it is
        // 4 - 1*4 = 0. It is computed as a long and then narrowed to int for the array size.
        int emptyBytesCount = (int) (4 - (elementCount * 4));
        bw.writeBytes(new byte[emptyBytesCount]);
    }
}
