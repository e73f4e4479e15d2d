/*
 * Serializes an OffsetRecord by passing the whole record to the shared helper and then appending
 * its offset as one int.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.OffsetRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class ChecksumWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		OffsetRecord typed = BitUtil.cast(record, OffsetRecord.class);
		ObjectWriterHelper.write(typed, writer);
		writer.writeInt(typed.offset);
	}
}
