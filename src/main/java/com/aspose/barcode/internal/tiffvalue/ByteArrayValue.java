/*
 * Holds a TIFF BYTE field as a byte array with one byte per element. Up to 4 elements fit in the
 * entry's own 4-byte value field: readValue reads them from there, and writeData writes them with
 * zero padding. Longer arrays live elsewhere in the stream, so readValue follows the stored offset
 * and getEncodedLength writes the bytes out.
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
 * An array of 8-bit bytes.
 */
public final class ByteArrayValue extends ArrayField {
    private byte[] values;

    public ByteArrayValue(int tag) {
        // Keeps only the low 16 bits of the tag, so 0x1010F becomes 0x010F.
        super(tag & 0xFFFF);
    }

    public final byte[] getValues() {
        return values;
    }

    public final void setValues(byte[] value) {
        values = value;
    }

    @Override
    public SystemArray getValueObject() {
        return SystemArray.wrap(values);
    }

    /**
     * get the element size
     *
     * @return size of data in bytes.
     */
    @Override
    public long getElementSize() {
        return 1L;
    }

    @Override
    public int getType() {
        // TIFF field type 1, BYTE.
        return 1;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // check, if the value is null or an array of bytes
        if (value != null && !BitUtil.isInstance(value, byte[].class)) {
            // A null value passes this check and clears the field; any other non-byte-array type
            // throws.
            throw new ArgumentException("Only byte array is supported.");
        }

        this.values = BitUtil.cast(value, byte[].class);
    }

    @Override
    public long getEncodedLength(EndianWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long length = 0;

        // write the vallue if there are more than 4 elements
        long elementCount = SystemArray.wrap(this.values).getLongLength();
        // Arrays of 4 or fewer bytes are written inline instead, so for them nothing is written
        // here and 0 is returned.
        if ((this.values != null) && (elementCount > 4)) {
            dataStream.writeBytes(this.values);
            length = elementCount;
        }

        return length;
    }

    @Override
    protected void readValue(EndianReader dataStream, long offset, long count) {
        if (count <= 4) {
            values = dataStream.readBytes(offset, count);
        } else {
            // The mask treats the stored offset as an unsigned 32-bit value. If offset plus count
            // runs past the end of the stream, values is left unchanged.
            long valueOffset = dataStream.readLong(offset) & 0xFFFFFFFFL;

            if (valueOffset + count <= dataStream.getLength()) {
                this.values = dataStream.readBytes(valueOffset, count);
            }
        }
    }

    @Override
    protected TiffDataType newInstance() {
        return new ByteArrayValue(getTag());
    }

    @Override
    protected void copyHeaderTo(TiffDataType target) {
        ((ByteArrayValue) target).values = ArrayUtils.copyArray(this.values);
        super.copyHeaderTo(target);
    }

    @Override
    protected void writeData(EndianWriter bw) {
        bw.writeBytes(values);
        // Value fields which are less than 4 bytes must be padded out to 4
        // bytes
        int alignBytes = 4 - values.length;
        bw.writeBytes(new byte[alignBytes]);
    }
}
