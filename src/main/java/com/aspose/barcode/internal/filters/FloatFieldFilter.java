/*
 * Reads a single float from the stream as the scale of a FloatField built from values[0], puts the
 * field back into values[0] and returns true.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.FloatField;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class FloatFieldFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final FloatField bytes = new FloatField(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setScale(r.readFloat());
        values[0] = bytes;
        return true;
    }
}
