/*
 * Decodes a ColorSettings record: an int32 index and two single-precision values for width and
 * height, then a rectangle whose format follows isCompact(). The three scalars must be read first
 * because the stream is consumed in order. The copied rectangle becomes the buffer, and the record
 * is written back to ref_records[0].
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ColorSettings;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.RectangleArrayReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class HeaderFilter extends RecordHandler {

	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		ColorSettings colorSettings = new ColorSettings(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		colorSettings.setIndex(reader.readInt32());
		colorSettings.setWidth(reader.readSingle());
		colorSettings.setHeight(reader.readSingle());

		if (colorSettings.isCompact()) {
			colorSettings.setBuffer(RectangleArrayReader.readRectangleF(reader).copy());
		} else {
			colorSettings.setBuffer(RectangleReader.readRectangle(reader).copy());
		}

		ref_records[0] = colorSettings;
		return true;
	}
}
