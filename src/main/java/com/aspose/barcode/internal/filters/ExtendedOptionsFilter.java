/*
 * Reads columns and rows into an ExtendedOptions record, then reads that many points, as short
 * points when isCompact() is set and as full points otherwise, storing the wrapped array as color
 * info. Only these two encodings are offered here; there is no point-record branch.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ExtendedOptions;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.PointReader;
import com.aspose.barcode.internal.metafile2.ShortPointReader;
import com.aspose.barcode.internal.arrays.SystemArray;

public class ExtendedOptionsFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final ExtendedOptions bytes = new ExtendedOptions(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setColumns(r.readInt());
        bytes.setRows(r.readInt());

        // A rows value outside 0 to getOffset() throws IllegalArgumentException before any point
        // is read, leaving values[0] unchanged.
        if (bytes.getRows() < 0 || bytes.getRows() > bytes.getOffset()) {
            throw new IllegalArgumentException("Invalid point count: " + bytes.getRows());
        }

        if (bytes.isCompact()) {
            bytes.setColorInfo(SystemArray.wrap((Object) ShortPointReader.readShortPoints(bytes.getRows(), r)));
        } else {
            bytes.setColorInfo(SystemArray.wrap((Object) PointReader.readPoints(bytes.getRows(), r)));
        }
        values[0] = bytes;
        return true;
    }
}
