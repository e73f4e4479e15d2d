/*
 * Wraps records[0] in a FlaggedRecord and sets its index from one 32-bit value read from the
 * stream. The wrapper is then stored back into records[0], and true is returned.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.FlaggedRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ValueFilter extends RecordHandler
{
	@Override
	public boolean parseRecords(BitWord[] records, ByteStream stream)
	{
		FlaggedRecord rec = new FlaggedRecord(records[0]);

		rec.setIndex(new ContextReader(stream).readInt32());

		records[0] = rec;

		return true;
	}
}
