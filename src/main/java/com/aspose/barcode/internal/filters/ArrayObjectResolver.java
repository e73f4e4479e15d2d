/*
 * Decodes a rectangle-list record. It wraps the caller's first record in IndexedSettings, then
 * reads an index and a rectangle count from the stream. After checking the count, it reads that
 * many rectangles in one of two encodings, chosen by the compact flag, and puts the result back in
 * the caller's array.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.IndexedSettings;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.RectangleArrayReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ArrayObjectResolver extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] records, ByteStream stream) {
		IndexedSettings indexedSettings = new IndexedSettings(records[0]);
		ContextReader reader = new ContextReader(stream);

		indexedSettings.setIndex(reader.readInt32());
		indexedSettings.setOffset2(reader.readInt32());

		// The count must lie in 0..getOffset(). For example, a count of 5 with getOffset() of 3
		// throws before any rectangle is read.
		if (indexedSettings.getOffset2() < 0 || indexedSettings.getOffset2() > indexedSettings.getOffset()) {
			throw new IllegalArgumentException("Invalid rectangle count: " + indexedSettings.getOffset2());
		}

		if (indexedSettings.isCompact()) {
			indexedSettings.setColorInfo(SystemArray.wrap((Object) RectangleArrayReader.readRectangles(indexedSettings.getOffset2(), reader)));
		} else {
			indexedSettings.setColorInfo(SystemArray.wrap((Object) RectangleReader.readRectangles(indexedSettings.getOffset2(), reader)));
		}

		// The decoded settings reach the caller only through this array slot.
		records[0] = indexedSettings;
		return true;
	}
}
