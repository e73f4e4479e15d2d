/*
 * Replaces the first record with a float-pair record whose width and then height are read as two
 * consecutive single-precision floats from the stream.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.FloatPair;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class PageFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		FloatPair pageRecord = new FloatPair(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		// Width is read first; the two reads must keep this order to match the stream.
		pageRecord.setWidth(reader.readSingle());
		pageRecord.setHeight(reader.readSingle());

		ref_records[0] = pageRecord;

		return true;
	}
}
