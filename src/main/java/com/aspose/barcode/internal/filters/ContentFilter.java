/*
 * Turns the record in the first array slot into an image-holding record, reads its image from the
 * stream as a color matrix, puts it back in that slot and returns true.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.GraphicsObjectHolder;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.ColorMatrixReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ContentFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		GraphicsObjectHolder imageHolder = new GraphicsObjectHolder(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		imageHolder.setImage(ColorMatrixReader.readColorMatrix(reader));

		ref_records[0] = imageHolder;
		return true;
	}
}
