/*
 * Serializes a string record as its header followed by its payload, each through the
 * ObjectWriterHelper overload that matches its static type.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.StringRecord;
import com.aspose.barcode.internal.util.BitUtil;

class ReferenceRecordWriter extends RecordWriter {
    @Override
    public void write(Record record, RecordOutput stream) {
        StringRecord fmbRecord = BitUtil.castTo(record, StringRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);
        ObjectWriterHelper.write(fmbRecord.payload, stream);
    }
}
