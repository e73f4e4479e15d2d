/*
 * Replaces the first record with a raw-data record that holds a block of bytes read from the
 * stream.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.RawDataHolder;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class TextFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		RawDataHolder rawdataHoder = new RawDataHolder(ref_records[0]);
		ContextReader reader = new ContextReader(stream);
		// The byte count comes from the record's own offset value, so that value must already hold
		// the block length before this read.
		rawdataHoder.setBytes(reader.readBytes(rawdataHoder.getOffset()));

		ref_records[0] = rawdataHoder;
		return true;
	}
}
