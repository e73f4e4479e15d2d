/*
 * Turns the word in values[0] into an AngleRecord by reading a start angle and a sweep angle as
 * floats, then one rectangle whose reader is picked by isEnabled(). The record replaces values[0]
 * and true is returned.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.AngleRecord;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.RectangleArrayReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;

public class AngleRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final AngleRecord bytes = new AngleRecord(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setStartAngle(r.readFloat());
        bytes.setSweepAngle(r.readFloat());

        // The flag is consulted only after both angles are read, so it decides the layout of the
        // bytes that follow them.
        if (bytes.isEnabled()) {
            bytes.setBuffer(RectangleArrayReader.readRectangleF(r).copy());
        } else {
            bytes.setBuffer(RectangleReader.readRectangle(r).copy());
        }
        values[0] = bytes;
        return true;
    }
}
