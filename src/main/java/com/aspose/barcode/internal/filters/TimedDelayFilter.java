/*
 * Leaves values[0] unchanged and only repositions the stream, seeking by that word's getOffset()
 * with an origin argument of 1, then returns true.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;

public final class TimedDelayFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        // skip over the record data
        s.seek(values[0].getOffset(), 1);
        return true;
    }
}
