/*
 * Builds a ScaleHolder from values[0] and reads a float scale only when getOffset() is positive.
 * With an offset of zero or below, nothing is read and setScale is never called.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ScaleHolder;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ScaleHolderFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final ScaleHolder bytes = new ScaleHolder(values[0]);
        final ContextReader r = new ContextReader(s);

        // the value is only present when the record has data
        if (bytes.getOffset() > 0) {
            bytes.setScale(r.readFloat());
        }
        values[0] = bytes;
        return true;
    }
}
