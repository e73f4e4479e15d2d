/*
 * Serializes a ParagraphRecord: the helper writes the record, then its text field is cast to
 * ExtendedBitmapRecord, so the helper overload for that static type is the one chosen.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.emf3.ExtendedBitmapRecord;
import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.ParagraphRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

class ReferenceWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		ParagraphRecord typed = BitUtil.cast(record, ParagraphRecord.class);
		ObjectWriterHelper.write(typed, writer);
		ObjectWriterHelper.write(BitUtil.cast(typed.text, ExtendedBitmapRecord.class), writer);
	}
}
