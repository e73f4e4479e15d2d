/*
 * Replaces values[0] with a ByteValueHolder built from it; the stream is left unread, so its
 * position is unchanged, and true is returned.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteValueHolder;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;

public class ByteValueHolderFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        values[0] = new ByteValueHolder(values[0]);
        return true;
    }
}
