package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.TextBoxRecord;
import com.aspose.barcode.internal.util.BitUtil;

class PaletteWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		TextBoxRecord typed = BitUtil.cast(record, TextBoxRecord.class);
		ObjectWriterHelper.write(typed, writer);
		// Bounds, version and both scale values come before the body; changing this order changes
		// the byte layout.
		ObjectWriterHelper.write(typed.descriptor, writer);
		writer.writeInt(typed.version);
		writer.writeInt(typed.scaleX);
		writer.writeInt(typed.scaleY);
		ObjectWriterHelper.write(typed.body, writer);
	}
}
