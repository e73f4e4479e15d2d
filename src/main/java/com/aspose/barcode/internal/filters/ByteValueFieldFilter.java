/*
 * Replaces values[0] with a ByteValueField built from it; no bytes are read from the stream, so
 * its position is unchanged, and true is returned.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteValueField;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;

public class ByteValueFieldFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        values[0] = new ByteValueField(values[0]);
        return true;
    }
}
