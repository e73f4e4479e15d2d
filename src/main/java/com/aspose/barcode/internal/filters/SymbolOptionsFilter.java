/*
 * Reads a float scale, then columns, rows and padding as ints into a SymbolOptions record. Padding
 * is the number of points read afterwards, as short points when isCompact() is set and full points
 * otherwise, and the wrapped array becomes color info.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SymbolOptions;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.PointReader;
import com.aspose.barcode.internal.metafile2.ShortPointReader;
import com.aspose.barcode.internal.arrays.SystemArray;

public class SymbolOptionsFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final SymbolOptions bytes = new SymbolOptions(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setScale(r.readFloat());
        bytes.setColumns(r.readInt());
        bytes.setRows(r.readInt());
        bytes.setPadding(r.readInt());

        // Padding outside 0 to getOffset() throws before the point read; e.g. getOffset() 20
        // rejects 21.
        if (bytes.getPadding() < 0 || bytes.getPadding() > bytes.getOffset()) {
            throw new IllegalArgumentException("Invalid point count: " + bytes.getPadding());
        }

        if (bytes.isCompact()) {
            bytes.setColorInfo(SystemArray.wrap((Object) ShortPointReader.readShortPoints(bytes.getPadding(), r)));
        } else {
            bytes.setColorInfo(SystemArray.wrap((Object) PointReader.readPoints(bytes.getPadding(), r)));
        }
        values[0] = bytes;
        return true;
    }
}
