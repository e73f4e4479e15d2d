/*
 * Serializes a text record as its header followed by its payload, each through the
 * ObjectWriterHelper overload selected at compile time from its static type.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.TextRecord;
import com.aspose.barcode.internal.util.BitUtil;

class PairRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        TextRecord fmbRecord = BitUtil.castTo(record, TextRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);
        ObjectWriterHelper.write(fmbRecord.payload, stream);
    }
}
