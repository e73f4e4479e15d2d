/*
 * Reads one int from the stream as the count of a CounterField built from values[0], stores the
 * field back in values[0] and returns true; the count is not range-checked here.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.CounterField;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class CounterFieldFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final CounterField bytes = new CounterField(values[0]);
        bytes.setCount(new ContextReader(s).readInt());
        values[0] = bytes;
        return true;
    }
}
