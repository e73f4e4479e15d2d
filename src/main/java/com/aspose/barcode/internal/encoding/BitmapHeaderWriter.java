/*
 * Serializes a HeaderRecord: the record goes through the shared helper first, then its range
 * start, range end and checksum follow as three ints in that fixed order.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.HeaderRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class BitmapHeaderWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		HeaderRecord typed = BitUtil.cast(record, HeaderRecord.class);
		ObjectWriterHelper.write(typed, writer);
		writer.writeInt(typed.rangeStart);
		writer.writeInt(typed.rangeEnd);
		writer.writeInt(typed.checksum);
	}
}
