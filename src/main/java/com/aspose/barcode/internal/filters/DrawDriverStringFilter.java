/*
 * Reads one record body from the stream into a Header seeded with values[0]: four ints, then
 * getLineCount() 16-bit codes, then one or getLineCount() points and, when the checksum field is
 * 1, a color matrix. The read order must follow the stream layout, since each field's count or
 * presence depends on earlier ones.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.Header;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.ColorMatrixReader;
import com.aspose.barcode.internal.metafile2.PointReader;
import com.aspose.barcode.internal.reader.ArrayReader;

public class DrawDriverStringFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final Header bytes = new Header(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setRowCount(r.readInt());
        bytes.setColumnCount(r.readInt());
        bytes.setChecksum(r.readInt());
        bytes.setLineCount(r.readInt());

        // The count bounds the reads below, so a negative count or one above getOffset() stops
        // parsing before any array is read.
        if (bytes.getLineCount() < 0 || bytes.getLineCount() > bytes.getOffset()) {
            throw new IllegalArgumentException("Invalid line count: " + bytes.getLineCount());
        }
        bytes.setCodes(ArrayReader.readShorts(bytes.getLineCount(), r));

        // Bit 0x1 of the column-count field asks for the codes as a string as well.
        if ((bytes.getColumnCount() & 0x1) == 0x1) {
            bytes.setLabel(ArrayReader.encodeUnicodeString(bytes.getCodes()));
        }
        // with flag 0x4 set a single point is stored
        int length = 1;

        if ((bytes.getColumnCount() & 0x4) != 0x4) {
            length = bytes.getLineCount();
        }
        bytes.setTables(PointReader.readPoints(length, r));

        if ((bytes.getChecksum() == 0x1)) {
            bytes.setPalette(ColorMatrixReader.readColorMatrix(r));
        }
        values[0] = bytes;
        return true;
    }
}
