/*
 * Reads a single int from the stream and sets it as the level of a SimpleSettings wrapping
 * values[0], then writes that object back into values[0] and returns true.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SimpleSettings;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class SimpleSettingsFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final SimpleSettings uint16 = new SimpleSettings(values[0]);
        final ContextReader r = new ContextReader(s);
        uint16.setLevel(r.readInt());
        values[0] = uint16;
        return true;
    }
}
