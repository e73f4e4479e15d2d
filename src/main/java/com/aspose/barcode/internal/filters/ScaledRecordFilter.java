/*
 * Replaces the first record with a scaled record whose horizontal and then vertical scale factors
 * are read as two consecutive single-precision floats from the stream, then returns true.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ScaledRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ScaledRecordFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] records, ByteStream stream) {
		ScaledRecord scaledRecord = new ScaledRecord(records[0]);
		ContextReader reader = new ContextReader(stream);
		scaledRecord.setXScale(reader.readSingle());
		scaledRecord.setYScale(reader.readSingle());
		records[0] = scaledRecord;
		return true;
	}
}
