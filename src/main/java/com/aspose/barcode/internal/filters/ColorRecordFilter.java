/*
 * Builds a ColorRecord from values[0] and fills its buffer with a copy of one rectangle read from
 * the stream. No flag is checked, so the RectangleReader layout is the only one read.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ColorRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;

public class ColorRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final ColorRecord bytes = new ColorRecord(values[0]);
        bytes.setBuffer(RectangleReader.readRectangle(new ContextReader(s)).copy());
        values[0] = bytes;
        return true;
    }
}
