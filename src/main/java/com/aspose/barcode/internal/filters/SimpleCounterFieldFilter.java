/*
 * Reads one int through an inline ContextReader and stores it as the count of a
 * SimpleCounterField, which replaces values[0]. The count is not checked against getOffset().
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SimpleCounterField;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class SimpleCounterFieldFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final SimpleCounterField bytes = new SimpleCounterField(values[0]);
        bytes.setCount(new ContextReader(s).readInt());
        values[0] = bytes;
        return true;
    }
}
