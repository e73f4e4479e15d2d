/*
 * Serializes a palette record as its header, then its font through the matching ObjectWriterHelper
 * overload, and finally the mode field.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.PaletteRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class WrappedRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        PaletteRecord fmbRecord = BitUtil.castTo(record, PaletteRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);

        ObjectWriterHelper.write(fmbRecord.font, stream);
        stream.write(fmbRecord.mode);
    }
}
