/*
 * Reads two ints in stream order, the first as the start and the second as the end of an
 * IntPairFields. No check ties end to start.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.IntPairFields;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class IntPairFieldsFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final IntPairFields bytes = new IntPairFields(values[0]);
        final ContextReader r = new ContextReader(s);
        int pos = r.readInt();
        bytes.setStart(pos);
        // The local pos is reused; start already holds the first value when pos is overwritten
        // with the second.
        pos = r.readInt();
        bytes.setEnd(pos);
        values[0] = bytes;
        return true;
    }
}
