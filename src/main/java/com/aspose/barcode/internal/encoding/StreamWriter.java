/*
 * Serializes a ShapeRecord: two shorts, the offset as a padded string, four ints, an optional
 * descriptor, the text bytes, then zero padding.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.flags.ElementFlags;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.ShapeRecord;
import com.aspose.barcode.internal.util.BitUtil;

class StreamWriter extends RecordWriter {
	@Override
	public void write(Record record, RecordOutput writer) {
		ShapeRecord typed = BitUtil.cast(record, ShapeRecord.class);
		ObjectWriterHelper.write(typed, writer);
		writer.writeShort(typed.width);
		writer.writeShort(typed.height);
		writer.writeString(BitUtil.longToPadded(Long.valueOf(typed.offset), 10));
		writer.writeInt(typed.flags);
		writer.writeInt(typed.formatVersion);
		writer.writeInt(typed.scaleX);
		writer.writeInt(typed.scaleY);
		// The descriptor is written only when the NO_RECT bit is clear in flags, so records with
		// that bit set are shorter.
		if (0L == (typed.flags & ElementFlags.NO_RECT)) {
			ObjectWriterHelper.write(typed.descriptor, writer);
		}

		writer.writeBytes(typed.textBytes);
		// A new byte array is zero-filled, so this writes padding zero bytes.
		writer.writeBytes(new byte[typed.padding]);
	}
}
