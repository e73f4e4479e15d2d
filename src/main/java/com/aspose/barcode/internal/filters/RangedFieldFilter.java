/*
 * Wraps the first record in a ranged-field record and stores it back in the first slot; no setter
 * is called with data from the stream.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.RangedField;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class RangedFieldFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] records, ByteStream stream) {
		RangedField field = new RangedField(records[0]);
		new ContextReader(stream);
		records[0] = field;
		return true;
	}
}
