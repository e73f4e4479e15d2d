/*
 * Serializes an area record as its header followed by its descriptor, with nothing written after
 * them.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.AreaRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class ReferenceOnlyRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        AreaRecord fmbRecord = BitUtil.castTo(record, AreaRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);
        ObjectWriterHelper.write(fmbRecord.descriptor, stream);
    }
}
