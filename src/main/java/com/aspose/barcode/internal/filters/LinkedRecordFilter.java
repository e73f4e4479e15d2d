/*
 * Decodes a LinkedRecord whose only scalar is an int index that also gives how many points follow.
 * The points are read as point records when isLinked() is set, else as short points when
 * isEnabled() is set, else as full points, and the wrapped array becomes the table.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.LinkedRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.PointReader;
import com.aspose.barcode.internal.metafile2.PointRecordReader;
import com.aspose.barcode.internal.metafile2.ShortPointReader;
import com.aspose.barcode.internal.arrays.SystemArray;

public class LinkedRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final LinkedRecord bytes = new LinkedRecord(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setIndex(r.readInt());

        // The index is checked against getOffset() before it sizes a read; e.g. getOffset() 8 with
        // index 9 throws, and values[0] keeps its old word.
        if (bytes.getIndex() < 0 || bytes.getIndex() > bytes.getOffset()) {
            throw new IllegalArgumentException("Invalid point count: " + bytes.getIndex());
        }

        if (bytes.isLinked()) {
            bytes.setTable(SystemArray.wrap((Object) PointRecordReader.readPoints(bytes.getIndex(), r)));
        } else {
            if (bytes.isEnabled()) {
                bytes.setTable(SystemArray.wrap((Object) ShortPointReader.readShortPoints(bytes.getIndex(), r)));
            } else {
                bytes.setTable(SystemArray.wrap((Object) PointReader.readPoints(bytes.getIndex(), r)));
            }
        }
        values[0] = bytes;
        return true;
    }
}
