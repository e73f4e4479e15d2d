/*
 * Serializes an indexed option record using only the ObjectWriterHelper overload picked for
 * IndexedOptionRecord's static type; no further fields are written.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.IndexedOptionRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class DirectRecordWriter extends RecordWriter {
    @Override
    public void write(Record record, RecordOutput stream) {
        ObjectWriterHelper.write(BitUtil.castTo(record, IndexedOptionRecord.class), stream);
    }
}
