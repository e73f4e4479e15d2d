/*
 * Decodes a point-list record. It wraps the caller's first record in ModuleSettings, then reads a
 * float and an int32 point count. After checking the count, it reads that many points in one of
 * three layouts, chosen by the inverted and compact flags. The points are stored as the record's
 * color info, and the caller's array entry is replaced.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ModuleSettings;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.PointReader;
import com.aspose.barcode.internal.metafile2.PointRecordReader;
import com.aspose.barcode.internal.metafile2.ShortPointReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ObjectResolver extends RecordHandler {

	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		ModuleSettings moduleSettings = new ModuleSettings(ref_records[0]);
		ContextReader reader = new ContextReader(stream);

		moduleSettings.setRatio(reader.readSingle());
		// The value stored as quiet zone is used below as the number of points to read.
		moduleSettings.setQuietZone(reader.readInt32());

		// A negative count, or one above getOffset(), throws before any point is consumed from the
		// stream.
		if (moduleSettings.getQuietZone() < 0 || moduleSettings.getQuietZone() > moduleSettings.getOffset()) {
			throw new IllegalArgumentException("Invalid point count: " + moduleSettings.getQuietZone());
		}

		// isInverted is tested first, so when both flags are set PointRecordReader is used and the
		// compact short-point layout is skipped.
		if (moduleSettings.isInverted()) {
			moduleSettings.setColorInfo(SystemArray.wrap((Object) PointRecordReader.readPoints(moduleSettings.getQuietZone(), reader)));
		} else if (moduleSettings.isCompact()) {
			moduleSettings.setColorInfo(SystemArray.wrap((Object) ShortPointReader.readShortPoints(moduleSettings.getQuietZone(), reader)));
		} else {
			moduleSettings.setColorInfo(SystemArray.wrap((Object) PointReader.readPoints(moduleSettings.getQuietZone(), reader)));
		}

		// Replacing slot 0 is how the decoded record reaches the caller.
		ref_records[0] = moduleSettings;

		return true;
	}

}
