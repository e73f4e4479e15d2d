/*
 * Hands the read of the value to IntReader.readInt over a ContextReader on the stream, so the
 * value's byte layout is whatever that reader defines. The IntRecord then replaces values[0].
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.IntRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.IntReader;

public class IntRecordFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final IntRecord bytes = new IntRecord(values[0]);
        bytes.setValue(IntReader.readInt(new ContextReader(s)));
        values[0] = bytes;
        return true;
    }
}
