/*
 * Serializes a count record as its header, written through the overload for CountRecord's static
 * type, followed by the count field.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.CountRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class IndexedRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        CountRecord fmbRecord = BitUtil.castTo(record, CountRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);

        stream.write(fmbRecord.count);
    }
}
