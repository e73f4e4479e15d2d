/*
 * Reads a BufferedRecord from the stream: width, height, a bounding rectangle and a point count,
 * then that many points in one of three encodings picked by the record's flags. The decoded record
 * replaces values[0], which serves as an in-out slot, and true is returned.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.BufferedRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.PointReader;
import com.aspose.barcode.internal.metafile2.PointRecordReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;
import com.aspose.barcode.internal.metafile2.ShortPointReader;
import com.aspose.barcode.internal.arrays.SystemArray;

public class BufferedRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final BufferedRecord bytes = new BufferedRecord(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setWidth(r.readInt());
        bytes.setHeight(r.readInt());
        bytes.setBuffer(RectangleReader.readRectangle(r).copy());
        bytes.setCount(r.readInt());

        // The count is checked against getOffset() before any point array is read, so a negative
        // or oversized count throws instead of sizing a read; e.g. with getOffset() 32, a count of
        // 33 throws and 32 passes.
        if (bytes.getCount() < 0 || bytes.getCount() > bytes.getOffset()) {
            throw new IllegalArgumentException("Invalid point count: " + bytes.getCount());
        }

        // the record flags select how the points are encoded
        if (bytes.isTertiaryEnabled()) {
            bytes.setTable(SystemArray.wrap((Object) PointRecordReader.readPoints(bytes.getCount(), r)));
        } else {
            // isEnabled() is only consulted when isTertiaryEnabled() is false, so the tertiary
            // flag wins when both are set.
            if (bytes.isEnabled()) {
                bytes.setTable(SystemArray.wrap((Object) ShortPointReader.readShortPoints(bytes.getCount(), r)));
            } else {
                bytes.setTable(SystemArray.wrap((Object) PointReader.readPoints(bytes.getCount(), r)));
            }
        }
        values[0] = bytes;
        return true;
    }
}
