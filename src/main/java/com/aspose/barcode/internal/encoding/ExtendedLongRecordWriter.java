/*
 * Serializes a polyline record as header, descriptor, item count and entries, in that order, each
 * nested part through its matching ObjectWriterHelper overload.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.PolylineRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class ExtendedLongRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        PolylineRecord fmbRecord = BitUtil.castTo(record, PolylineRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);
        ObjectWriterHelper.write(fmbRecord.descriptor, stream);

        // Writes the stored itemCount field after passing it through BitUtil.convert; it is not
        // recomputed from the entries array.
        stream.write(BitUtil.convert(Long.valueOf(fmbRecord.itemCount), 10));
        ObjectWriterHelper.write(fmbRecord.entries, stream);
    }
}
