/*
 * Reads two floats in order, x then y, into a PointRecord built from values[0]; swapping the two
 * reads would swap the coordinates. The record replaces values[0].
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.PointRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class PointRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final PointRecord bytes = new PointRecord(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setX(r.readFloat());
        bytes.setY(r.readFloat());
        values[0] = bytes;
        return true;
    }
}
