/*
 * Reads an int count into a FlagRecord, then one rectangle whose reader is chosen by isVisible():
 * RectangleArrayReader.readRectangleF when the flag is set, RectangleReader otherwise. The copy
 * becomes the buffer and the record replaces values[0].
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.FlagRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.RectangleArrayReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;

public class FlagRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final FlagRecord bytes = new FlagRecord(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setCount(r.readInt());

        // This count is not bounded, since it does not size any read.
        if (bytes.isVisible()) {
            bytes.setBuffer(RectangleArrayReader.readRectangleF(r).copy());
        } else {
            bytes.setBuffer(RectangleReader.readRectangle(r).copy());
        }
        values[0] = bytes;
        return true;
    }
}
