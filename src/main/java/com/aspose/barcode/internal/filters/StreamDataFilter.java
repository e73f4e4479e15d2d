/*
 * Replaces the first record with a sized-settings record read from the stream: two
 * single-precision offsets, X then Y, followed by a destination rectangle whose encoding depends
 * on the record's compact flag.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SizedSettings;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.RectangleArrayReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class StreamDataFilter extends RecordHandler {
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		SizedSettings streamDataRecord = new SizedSettings(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		streamDataRecord.setOffsetX(reader.readSingle());
		streamDataRecord.setOffsetY(reader.readSingle());

		RectangleD destBox = new RectangleD();
		// When compact, the rectangle comes from the rectangle-array reader, otherwise from the
		// plain rectangle reader; either result is cloned into the same RectangleD, so both paths
		// store one type.
		if (streamDataRecord.isCompact()) {
			RectangleArrayReader.readRectangleF(reader).cloneTo(destBox);
		} else {
			RectangleReader.readRectangle(reader).cloneTo(destBox);
		}

		streamDataRecord.setBuffer(destBox.copy());

		ref_records[0] = streamDataRecord;
		return true;
	}
}
