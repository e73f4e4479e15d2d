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
 * An array of 2-byte signed values.
 */
public final class SignedShortArrayValue extends ArrayField {
    private short[] values;

    public SignedShortArrayValue(int tag) {
        super(tag & 0xFFFF);
    }

    /******************************************************************
     * INSTANCE PROPERTIES
     ******************************************************************/

    public final short[] getValues() {
        return values;
    }

    public final void setValues(short[] value) {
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
        return 2L;
    }

    /*****************************************************************
     * Overrides
     ******************************************************************/

    @Override
    public int getType() {
        // Type code 8 identifies 2-byte signed values in the field header.
        return 8;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // check, if the value is null or an array of signed shorts
        if (value != null && !BitUtil.isInstance(value, short[].class)) {
            throw new ArgumentException("Only signed short array is supported.");
        }

        this.values = BitUtil.cast(value, short[].class);
    }

    @Override
    public long getEncodedLength(EndianWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long length = 0;

        long elementCount = SystemArray.wrap(this.values).getLongLength();
        // Up to two shorts fit the 4-byte header slot and are written by writeData, so only three
        // or more go to the data area.
        if ((this.values != null) && (elementCount > 2)) {
            // if there are more than 2 elements, write them, otherwise the
            // elements are already written
            dataStream.writeShorts(this.values);
            // Each element takes 2 bytes, so five values report 10.
            length = (elementCount * 2);
        }

        return length;
    }

    @Override
    protected void readValue(EndianReader dataStream, long offset, long count) {
        if (count <= 2) {
            // if there are 2 or less elements, then the elements are placed
            // in the offset field instead of the address of the data
            values = dataStream.readShorts(offset, count);
        } else {
            // The stored pointer is treated as unsigned 32-bit, so the mask keeps a high-bit
            // offset from turning negative.
            long valueOffset = dataStream.readLong(offset) & 0xFFFFFFFFL;

            // check if the data is inside the stream
            if (valueOffset + (count * 2) <= dataStream.getLength()) {
                this.values = dataStream.readShorts(valueOffset, count);
            }
        }

    }

    @Override
    protected TiffDataType newInstance() {
        return new SignedShortArrayValue(getTag());
    }

    @Override
    protected void copyHeaderTo(TiffDataType target) {
        ((SignedShortArrayValue) target).values = ArrayUtils.copyArray(this.values);
        super.copyHeaderTo(target);
    }

    /**
     * Writes the data of the field to the specified data stream.
     *
     * @param bw the target stream
     */
    @Override
    protected void writeData(EndianWriter bw) {
        bw.writeShorts(this.values);
        long elementCount = SystemArray.wrap(this.values).getLongLength();
        // Pads the inline values to the 4-byte slot: one short adds 2 zero bytes, two add none.
        int emptyBytesCount = (int) (4 - (elementCount * 2));
        bw.writeBytes(new byte[emptyBytesCount]);
    }
}
