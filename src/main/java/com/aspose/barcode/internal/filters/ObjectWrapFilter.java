/*
 * Replaces the first record with a count-holding record whose count is the next 32-bit integer in
 * the stream, and returns true.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.CountHolder;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ObjectWrapFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		CountHolder countHolder = new CountHolder(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		// Only these four bytes are read; no other field is taken from the stream.
		countHolder.setCount6(reader.readInt32());

		ref_records[0] = countHolder;

		return true;
	}
}
