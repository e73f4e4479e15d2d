/*
 * Decodes an ExtendedFlags record: columns as an int, a float ratio, then rows, which also gives
 * the number of points that follow. The points are read in one of three encodings chosen by
 * isInverted() and then isCompact(), wrapped with SystemArray.wrap and stored as color info before
 * the record replaces values[0].
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ExtendedFlags;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.PointReader;
import com.aspose.barcode.internal.metafile2.PointRecordReader;
import com.aspose.barcode.internal.metafile2.ShortPointReader;
import com.aspose.barcode.internal.arrays.SystemArray;

public class ExtendedFlagsFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final ExtendedFlags bytes = new ExtendedFlags(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setColumns(r.readInt());
        bytes.setRatio(r.readFloat());
        bytes.setRows(r.readInt());

        // Rows is bounded by getOffset() before it sizes a point read; e.g. getOffset() 16 allows
        // 0 to 16 and throws on -1 or 17, leaving values[0] unchanged.
        if (bytes.getRows() < 0 || bytes.getRows() > bytes.getOffset()) {
            throw new IllegalArgumentException("Invalid point count: " + bytes.getRows());
        }

        if (bytes.isInverted()) {
            bytes.setColorInfo(SystemArray.wrap((Object) PointRecordReader.readPoints(bytes.getRows(), r)));
        } else {
            if (bytes.isCompact()) {
                bytes.setColorInfo(SystemArray.wrap((Object) ShortPointReader.readShortPoints(bytes.getRows(), r)));
            } else {
                bytes.setColorInfo(SystemArray.wrap((Object) PointReader.readPoints(bytes.getRows(), r)));
            }
        }
        values[0] = bytes;
        return true;
    }
}
