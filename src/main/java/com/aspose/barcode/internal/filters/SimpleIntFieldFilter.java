/*
 * Reads one int from the stream into a local and sets it as the value of a SimpleIntField built
 * from values[0]. That field then replaces values[0], and true is returned.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SimpleIntField;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class SimpleIntFieldFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final SimpleIntField bytes = new SimpleIntField(values[0]);
        int pos = new ContextReader(s).readInt();
        bytes.setValue(pos);
        values[0] = bytes;
        return true;
    }
}
