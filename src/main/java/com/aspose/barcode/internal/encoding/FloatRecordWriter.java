/*
 * Serializes a scale record as its header followed by the scale value, which is boxed as a Float
 * and passed through BitUtil.convert before being written.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.ScaleRecord;
import com.aspose.barcode.internal.util.BitUtil;

class FloatRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        ScaleRecord fmbRecord = BitUtil.castTo(record, ScaleRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);

        stream.write(BitUtil.convert(Float.valueOf(fmbRecord.scale), 13));
    }
}
