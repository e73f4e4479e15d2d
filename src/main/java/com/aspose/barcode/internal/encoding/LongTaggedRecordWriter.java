/*
 * Serializes a path list record as header, descriptor, item count and entries in that order, the
 * same layout the polyline writer uses.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.PathListRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class LongTaggedRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        PathListRecord fmbRecord = BitUtil.castTo(record, PathListRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);
        ObjectWriterHelper.write(fmbRecord.descriptor, stream);

        // Writes itemCount as stored; it is not derived from the length of entries.
        stream.write(BitUtil.convert(Long.valueOf(fmbRecord.itemCount), 10));
        ObjectWriterHelper.write(fmbRecord.entries, stream);
    }
}
