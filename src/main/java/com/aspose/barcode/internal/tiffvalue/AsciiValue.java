/*
 * Holds a TIFF ASCII field as a Java string, converted to and from Latin-1 bytes that end in one
 * zero byte. getCount gives the byte length including that terminator, and that count decides
 * where the data goes. Up to 4 bytes sit inline in the entry's value field; longer text sits
 * elsewhere and the entry holds only its offset. readValue, writeValue and getEncodedLength all
 * follow this split, and writeString is the shared encoder that pads inline text to 4 bytes.
 */
package com.aspose.barcode.internal.tiffvalue;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * A string stored as Latin-1 bytes; the last byte is 0.
 */
public final class AsciiValue extends TiffDataType {
    /**
     * Null means no text; it still counts as one byte and encodes as four zero bytes.
     */
    private String text;

    public AsciiValue(int tag) {
        super(tag);
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    @Override
    public long getCount() {
        // Starts at 1 for the terminating zero, so "AB" gives 3 and null gives 1.
        long result = 1;
        if (this.text != null) {
            result += Encoding.getEncoding("Latin1").getByteCount(this.text);
        }

        return result;
    }

    @Override
    public int getType() {
        // TIFF field type 2, ASCII.
        return 2;
    }

    /**
     * Gets the size of the raw value in bytes.
     **/
    @Override
    public long getValueSizeRaw() {
        long count = getCount();
        // A count of 4 bytes or fewer fits in the entry itself and needs no extra space, so "ABC"
        // (count 4) yields 0.
        if (count <= 4) {
            count = 0;
        }

        return count;
    }


    @Override
    public Object getValue() {
        return this.text;
    }

    @Override
    public void setValue(Object value) {
        // check, if the value is null or a string
        if (value != null && !BitUtil.isInstance(value, String.class)) {
            throw new ArgumentException("Only string is supported.");
        }

        this.text = BitUtil.cast(value, String.class);
    }

    @Override
    public long getEncodedLength(EndianWriter dataStream) {
        // check parameters
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long length = 0L;

        // write the vallue
        if (getCount() > 4) {
            length = writeString(dataStream);
        }

        return length;
    }

    @Override
    protected void readValue(EndianReader dataStream, long offset, long count) {
        byte[] bytes = null;

        // Above 4 bytes the field holds an offset, and the text is read only if offset plus count
        // stays inside the stream; otherwise text keeps its previous value.
        if (count > 4) {
            long valueOffset = dataStream.readLong(offset);
            if (valueOffset + count <= dataStream.getLength()) {
                bytes = dataStream.readBytes(valueOffset, count);
            }
        } else {
            bytes = dataStream.readBytes(offset, 4L);
        }

        if (bytes != null) {
            // read the text without the ending byte (NULL)
            int textLength = (int) count - 1;
            if (textLength >= 0) {
                this.text = Encoding.getEncoding("Latin1").getString(bytes, 0, textLength);
            }
        }
    }

    @Override
    protected void writeValue(EndianWriter bw, long offset) {
        if (getCount() > 4) {
            bw.writeLong(offset);
        } else {
            writeString(bw);
        }
    }

    @Override
    protected TiffDataType newInstance() {
        return new AsciiValue(getTag());
    }

    @Override
    protected void copyHeaderTo(TiffDataType target) {
        ((AsciiValue) target).text = this.text;
        super.copyHeaderTo(target);
    }

    private long writeString(EndianWriter bw) {
        long bytesWriten;
        if (this.text != null) {
            byte[] strBuffer = Encoding.getEncoding("Latin1").getBytes(this.text);

            bw.writeBytes(strBuffer);

            // Value fields which are less than 4 bytes must be padded out to 4
            // bytes
            int alignBytes = MathUtil.max(1, (4 - strBuffer.length));

            bw.writeBytes(new byte[alignBytes]);

            bytesWriten = strBuffer.length + alignBytes;
        } else {
            // write empty string
            bw.writeBytes(new byte[4]);
            bytesWriten = 4;
        }

        return bytesWriten;
    }
}
