/*
 * Replaces the first record with a two-buffer record read from the stream: a 32-bit index, a
 * 32-bit length, a secondary rectangle, then a primary buffer.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.DualBufferRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.RectangleArrayReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class DictionaryFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		DualBufferRecord bufferRecord = new DualBufferRecord(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		bufferRecord.setIndex(reader.readInt32());
		bufferRecord.setLength(reader.readInt32());
		bufferRecord.setSecondaryBuffer(RectangleReader.readRectangle(reader).copy());
		
		// Checked after the three earlier fields are set, this picks the rectangle-array reader or
		// the plain rectangle reader for the primary buffer, so it decides how the remaining bytes
		// are read.
		if (bufferRecord.isActive()) {
			bufferRecord.setPrimaryBuffer(RectangleArrayReader.readRectangleF(reader).copy());
		} else {
			bufferRecord.setPrimaryBuffer(RectangleReader.readRectangle(reader).copy());
		}

		ref_records[0] = bufferRecord;

		return true;
	}
}
