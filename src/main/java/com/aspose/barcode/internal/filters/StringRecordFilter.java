/*
 * Decodes a StringRecord: three ints for width, height and depth, a rectangle, then a Unicode
 * string whose length is depth, and finally the rest of the record as raw bytes. The stream
 * position is captured before the first read so that the bytes consumed can be measured against
 * getOffset().
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.StringRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;
import com.aspose.barcode.internal.reader.ArrayReader;

public class StringRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final StringRecord bytes = new StringRecord(values[0]);
        final ContextReader r = new ContextReader(s);
        final long start = s.getPosition();
        bytes.setWidth(r.readInt());
        bytes.setHeight(r.readInt());
        bytes.setDepth(r.readInt());
        bytes.setBuffer(RectangleReader.readRectangle(r).copy());

        // Depth sizes the string read, so it is bounded by getOffset() first.
        if (bytes.getDepth() < 0 || bytes.getDepth() > bytes.getOffset()) {
            throw new IllegalArgumentException("Invalid string length: " + bytes.getDepth());
        }
        bytes.setLabel(ArrayReader.readUnicodeString(bytes.getDepth(), r));

        // E.g. getOffset() 60 with 52 bytes consumed leaves 8 raw bytes, while consuming 64 gives
        // -4 and throws.
        if (bytes.getOffset() - (s.getPosition() - start) < 0) {
            throw new IllegalArgumentException("Record data exceeds record size");
        }
        // whatever is left of the record is kept as raw bytes
        bytes.setData(r.readBytes(bytes.getOffset() - (int) (s.getPosition() - start)));
        values[0] = bytes;
        return true;
    }
}
