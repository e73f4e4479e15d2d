/*
 * Writes a bounds record as the common record header followed by its descriptor. The descriptor
 * goes through whichever ObjectWriterHelper overload matches its static type.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.BoundsRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class NestedRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        // Only the common record header is written for the record itself.
        ObjectWriterHelper.write((Record) BitUtil.castTo(record, BoundsRecord.class), stream);
        ObjectWriterHelper.write(BitUtil.castTo(record, BoundsRecord.class).descriptor, stream);
    }
}
