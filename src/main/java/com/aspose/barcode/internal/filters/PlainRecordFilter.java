/*
 * Wraps the first record in a plain record, stores it back in the first slot without reading the
 * stream, and always returns true.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.PlainRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;

public class PlainRecordFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] records, ByteStream stream) {
		records[0] = new PlainRecord(records[0]);
		return true;
	}
}
