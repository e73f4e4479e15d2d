/*
 * Serializes a version record. The cast fixes the record type, the header goes out through the
 * ObjectWriterHelper overload matching VersionRecord's static type, and the version field follows.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.VersionRecord;
import com.aspose.barcode.internal.util.BitUtil;

class BasicRecordWriter extends RecordWriter {

    @Override
    public void write(Record record, RecordOutput stream) {
        VersionRecord fmbRecord = BitUtil.castTo(record, VersionRecord.class);
        ObjectWriterHelper.write(fmbRecord, stream);

        stream.write(fmbRecord.version);
    }
}
