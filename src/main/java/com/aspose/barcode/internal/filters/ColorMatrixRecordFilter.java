/*
 * Reads a color matrix through ColorMatrixReader from a ContextReader over the stream and stores
 * it with setImage on a FlagContainer built from values[0]. That container then replaces
 * values[0], and true is returned.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.records.FlagContainer;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.ColorMatrixReader;

public class ColorMatrixRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final FlagContainer bytes = new FlagContainer(values[0]);
        bytes.setImage(ColorMatrixReader.readColorMatrix(new ContextReader(s)));
        values[0] = bytes;
        return true;
    }
}
