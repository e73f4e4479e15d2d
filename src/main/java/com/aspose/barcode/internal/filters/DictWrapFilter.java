/*
 * Replaces the first record with a two-palette record filled from the stream in a fixed order:
 * foreground rectangle, background rectangle, then a 32-bit index.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.DualPalette;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.RectangleReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class DictWrapFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] records, ByteStream stream) {
		DualPalette palette = new DualPalette(records[0]);
		ContextReader reader = new ContextReader(stream);

		// The read order must match the stream layout; swapping these two calls would swap
		// foreground and background.
		palette.setForeground(RectangleReader.readRectangle(reader).copy());
		palette.setBackground(RectangleReader.readRectangle(reader).copy());
		palette.setIndex(reader.readInt32());
		records[0] = palette;
		return true;
	}
}
