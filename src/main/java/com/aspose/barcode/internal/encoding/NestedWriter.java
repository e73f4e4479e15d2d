/*
 * Serializes a TableRecord in two steps: the record itself through the shared helper, then its
 * table field through the same helper.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.TableRecord;
import com.aspose.barcode.internal.util.BitUtil;

class NestedWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		ObjectWriterHelper.write(BitUtil.cast(record, TableRecord.class), writer);
		ObjectWriterHelper.write(BitUtil.cast(record, TableRecord.class).table, writer);
	}
}
