/*
 * Serializes a PolygonListRecord: the record, its descriptor, the item count as a padded string of
 * width 10, then the items.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.PolygonListRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class TimestampWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		PolygonListRecord typed = BitUtil.cast(record, PolygonListRecord.class);
		ObjectWriterHelper.write(typed, writer);
		ObjectWriterHelper.write(typed.descriptor, writer);
		// The count comes from itemCount, not from items, so the two must agree.
		writer.writeString(BitUtil.longToPadded(Long.valueOf(typed.itemCount), 10));
		ObjectWriterHelper.write(typed.items, writer);
	}
}
