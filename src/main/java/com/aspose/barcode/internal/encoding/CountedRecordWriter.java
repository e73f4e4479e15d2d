/*
 * Serializes a flag record as its header, written through the overload chosen for FlagRecord's
 * static type, followed by the flag field.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.FlagRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class CountedRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        FlagRecord fmbRecord = BitUtil.castTo(record, FlagRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);

        stream.write(fmbRecord.flag);
    }
}
