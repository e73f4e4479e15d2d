package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.StyleRecord;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Writes the header, then the thirteen primary fields, the three secondary fields and the two
 * tertiary fields, in that fixed order.
 */
class CompositeRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        StyleRecord fmbRecord = BitUtil.castTo(record, StyleRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);

        // The first, second, twelfth and thirteenth primary fields are nested structures written
        // through the helper. The rest are written directly.
        ObjectWriterHelper.write(fmbRecord.primary.first, stream);
        ObjectWriterHelper.write(fmbRecord.primary.second, stream);
        stream.write(fmbRecord.primary.third);
        stream.write(fmbRecord.primary.fourth);
        stream.write(fmbRecord.primary.fifth);
        stream.write(fmbRecord.primary.sixth);
        stream.write(fmbRecord.primary.seventh);
        stream.write(fmbRecord.primary.eighth);
        stream.write(fmbRecord.primary.ninth);
        stream.write(fmbRecord.primary.tenth);
        stream.write(fmbRecord.primary.eleventh);
        ObjectWriterHelper.write(fmbRecord.primary.twelfth, stream);
        ObjectWriterHelper.write(fmbRecord.primary.thirteenth, stream);

        // The secondary and tertiary groups follow the primary group with no count or separator.
        stream.write(fmbRecord.secondary.first);
        stream.write(fmbRecord.secondary.second);
        stream.write(fmbRecord.secondary.third);

        stream.write(fmbRecord.tertiary.first);
        stream.write(fmbRecord.tertiary.second);
    }
}
