/*
 * Reads one int as the limit of a LimitedField wrapped around values[0]. The value is stored as
 * read, without bounds, and the field replaces values[0].
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.LimitedField;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class LimitedFieldFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final LimitedField bytes = new LimitedField(values[0]);
        final ContextReader r = new ContextReader(s);
        bytes.setLimit(r.readInt());
        values[0] = bytes;
        return true;
    }
}
