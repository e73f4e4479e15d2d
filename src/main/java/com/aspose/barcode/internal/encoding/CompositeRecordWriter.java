/*
 * Serializes a style record as its header followed by the fields of its primary, secondary and
 * tertiary parts, in exactly that order. Nested bounds and points go through ObjectWriterHelper
 * overloads, and scalar fields go straight to the stream.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.StyleRecord;
import com.aspose.barcode.internal.util.BitUtil;

class CompositeRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        StyleRecord fmbRecord = BitUtil.castTo(record, StyleRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);

        ObjectWriterHelper.write(fmbRecord.primary.clipBounds, stream);
        ObjectWriterHelper.write(fmbRecord.primary.viewport, stream);
        stream.write(fmbRecord.primary.signature);
        stream.write(fmbRecord.primary.version);
        stream.write(fmbRecord.primary.reserved1);
        stream.write(fmbRecord.primary.reserved2);
        // The DPI values are narrowed to short, so only their low 16 bits are written; a value of
        // 70000 comes out as 4464.
        stream.write((short) fmbRecord.primary.dpiX);
        stream.write((short) fmbRecord.primary.dpiY);
        stream.write(fmbRecord.primary.sizeA);
        stream.write(fmbRecord.primary.sizeB);
        stream.write(fmbRecord.primary.reserved3);
        ObjectWriterHelper.write(fmbRecord.primary.boundsMin, stream);
        ObjectWriterHelper.write(fmbRecord.primary.boundsMax, stream);

        stream.write(fmbRecord.secondary.first);
        stream.write(fmbRecord.secondary.second);
        stream.write(fmbRecord.secondary.third);

        stream.write(fmbRecord.tertiary.scaledX);
        stream.write(fmbRecord.tertiary.scaledY);
    }
}
