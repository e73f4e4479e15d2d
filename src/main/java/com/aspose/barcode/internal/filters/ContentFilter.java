package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ImageHolder;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.ColorMatrixReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ContentFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		ImageHolder imageHolder = new ImageHolder(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		imageHolder.setImage(ColorMatrixReader.readColorMatrix(reader));

		ref_records[0] = imageHolder;
		return true;
	}
}
