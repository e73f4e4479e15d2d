package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.PathSetRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Writes the header, the descriptor, the item count converted with code 10, then the entries.
 */
class TaggedLongRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        PathSetRecord fmbRecord = BitUtil.castTo(record, PathSetRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);
        ObjectWriterHelper.write(fmbRecord.descriptor, stream);

        // The count comes before the entries, as in the other counted record writers.
        stream.write(BitUtil.convert(Long.valueOf(fmbRecord.itemCount), 10));
        ObjectWriterHelper.write(fmbRecord.entries, stream);
    }
}
