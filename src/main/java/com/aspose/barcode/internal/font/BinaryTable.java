package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

/**
 Employs general serialization logic that can be used for structured binary data.
*/
public abstract class BinaryTable {
    /**
     Writes object to a big-endian writer.

    */
    public abstract void writeTo(BigEndianWriter writer);

    /**
     Converts object to a series of bytes.

     @return A new ByteBuffer2 with object data.
    */
    public final ByteBuffer2 toBytes() {
        // Each call builds a fresh buffer and fills it through writeTo, so two calls never share
        // the same buffer.
        ByteBuffer2 buffer = new ByteBuffer2();
        writeTo(new BigEndianWriter(new OffsetStream(buffer)));
        return buffer;
    }
}
