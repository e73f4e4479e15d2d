/*
 * Serializes a BinaryRecord: the helper output, four coordinates as padded strings of width 10,
 * the content object, then the raw data bytes.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.BinaryRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class ListWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		BinaryRecord typed = BitUtil.cast(record, BinaryRecord.class);
		ObjectWriterHelper.write(typed, writer);
		writer.writeString(BitUtil.longToPadded(Long.valueOf(typed.startX), 10));
		writer.writeString(BitUtil.longToPadded(Long.valueOf(typed.startY), 10));
		writer.writeString(BitUtil.longToPadded(Long.valueOf(typed.endX), 10));
		writer.writeString(BitUtil.longToPadded(Long.valueOf(typed.endY), 10));
		ObjectWriterHelper.write(typed.content, writer);
		// An empty data array adds nothing, so the output ends right after the content; a null
		// array would throw here on the length check.
		if (0 < typed.data.length) {
			writer.writeBytes(typed.data);
		}

	}
}
