/*
 * Serializes a font record as its header followed by its font info, each through the
 * ObjectWriterHelper overload matching its static type.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.FontRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class ForwardingRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        ObjectWriterHelper.write(BitUtil.castTo(record, FontRecord.class), stream);
        ObjectWriterHelper.write(BitUtil.castTo(record, FontRecord.class).fontInfo, stream);
    }
}
