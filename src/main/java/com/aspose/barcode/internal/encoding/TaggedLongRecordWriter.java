/*
 * Serializes a data list record as header, descriptor, item count and items, in that order.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.DataListRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class TaggedLongRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        DataListRecord fmbRecord = BitUtil.castTo(record, DataListRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);
        ObjectWriterHelper.write(fmbRecord.descriptor, stream);

        // Writes the stored itemCount, not the length of items; the items array then follows
        // through the overload matching its element type.
        stream.write(BitUtil.convert(Long.valueOf(fmbRecord.itemCount), 10));
        ObjectWriterHelper.write(fmbRecord.items, stream);
    }
}
