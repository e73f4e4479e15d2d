/*
 * Serializes a BrushRecord by writing the record through the shared helper and then its brush
 * field through the same helper.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.BrushRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class WrapperWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		BrushRecord typed = BitUtil.cast(record, BrushRecord.class);
		ObjectWriterHelper.write(typed, writer);
		ObjectWriterHelper.write(typed.brush, writer);
	}
}
