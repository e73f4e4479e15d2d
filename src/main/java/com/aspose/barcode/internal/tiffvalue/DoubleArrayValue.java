/*
 * Holds a TIFF DOUBLE field as an array of 8-byte values. Even one double is larger than the
 * 4-byte value field of an entry, so the data always lives out of line. readValue always follows
 * the stored offset, getEncodedLength always writes the data, and writeData, the inline path,
 * throws.
 */
package com.aspose.barcode.internal.tiffvalue;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.ArrayUtils;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;

public final class DoubleArrayValue extends ArrayField {
    private double[] values;

    public DoubleArrayValue(int tag) {
        super(tag & 0xFFFF);
    }

    /******************************************************************
     * INSTANCE PROPERTIES
     ******************************************************************/

    public final double[] getValues() {
        return values;
    }

    public final void setValues(double[] value) {
        values = value;
    }

    /******************************************************************
     * Overrides
     ******************************************************************/

    @Override
    public SystemArray getValueObject() {
        return SystemArray.wrap(values);
    }

    @Override
    public int getType() {
        // TIFF field type 12, DOUBLE.
        return 12;
    }

    @Override
    public long getElementSize() {
        // type accepts only double[] that is the reason for the result
        return 8L;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // check, if the value is null or an array of doubles
        if (value != null && !BitUtil.isInstance(value, double[].class)) {
            throw new ArgumentException("Only double array is supported.");
        }

        values = BitUtil.cast(value, double[].class);
    }

    @Override
    public long getEncodedLength(EndianWriter dataStream) {
        // check parameters
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        double[] writen = values;
        // A null or empty array is written as a single 0.0, so at least one element is written and
        // the result is then 8.
        if ((values == null) || (values.length == 0)) {
            writen = new double[]{0.0};
        }

        // write the vallue
        dataStream.writeDoubles(writen);
        // The result is the number of bytes written, 8 per element, so 3 doubles give 24.
        return ((SystemArray.wrap(writen)).getLongLength() * 8L);
    }

    @Override
    protected void readValue(EndianReader dataStream, long offset, long count) {
        // There is no inline case, so the entry always holds an offset, masked to unsigned 32
        // bits. Values are read only when offset + count*8 fits in the stream: offset 100 with
        // count 2 needs a length of at least 116, and otherwise values keeps its previous content.
        long valueOffset = dataStream.readLong(offset) & 0xFFFFFFFFL;
        if (valueOffset + (count * 8L) <= dataStream.getLength()) {
            values = dataStream.readDoubles(valueOffset, count);
        }
    }

    @Override
    protected TiffDataType newInstance() {
        return new DoubleArrayValue(getTag());
    }

    @Override
    protected void copyHeaderTo(TiffDataType target) {
        ((DoubleArrayValue) target).values = ArrayUtils.copyArray(this.values);
        super.copyHeaderTo(target);
    }

    @Override
    protected void writeData(EndianWriter bw) {
        // Inline writing is never possible for 8-byte elements.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }
}
