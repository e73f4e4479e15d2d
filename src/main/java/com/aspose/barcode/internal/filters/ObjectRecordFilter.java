/*
 * Reads an int index as a rectangle count, then that many rectangles: the float-rectangle format
 * when isEnabled() is set, the plain format otherwise. The wrapped array is stored as the table of
 * an ObjectRecord, which replaces values[0].
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ObjectRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.RectangleArrayReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;
import com.aspose.barcode.internal.arrays.SystemArray;

public class ObjectRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final ObjectRecord bytes = new ObjectRecord(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setIndex(r.readInt());

        // Counts below zero or above getOffset() throw before any rectangle is read; e.g.
        // getOffset() 12 allows counts 0 through 12.
        if (bytes.getIndex() < 0 || bytes.getIndex() > bytes.getOffset()) {
            throw new IllegalArgumentException("Invalid rectangle count: " + bytes.getIndex());
        }

        if (bytes.isEnabled()) {
            bytes.setTable(SystemArray.wrap((Object) RectangleArrayReader.readRectangles(bytes.getIndex(), r)));
        } else {
            bytes.setTable(SystemArray.wrap((Object) RectangleReader.readRectangles(bytes.getIndex(), r)));
        }
        values[0] = bytes;
        return true;
    }
}
