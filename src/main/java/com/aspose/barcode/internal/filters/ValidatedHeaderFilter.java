/*
 * Replaces the first record with a header read from the stream as four 32-bit integers in order:
 * packed bounds, flags, width and height.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ValidatedHeader;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.drawing6.PackedKey;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public final class ValidatedHeaderFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		ValidatedHeader header = new ValidatedHeader(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		// A new PackedKey is attached first so restore can fill it from the first integer read.
		header.setBounds(new PackedKey());
		header.getBounds().restore(reader.readInt32());

		header.setFlags(reader.readInt32());
		header.setWidth(reader.readInt32());
		header.setHeight(reader.readInt32());

		ref_records[0] = header;
		return true;
	}
}
