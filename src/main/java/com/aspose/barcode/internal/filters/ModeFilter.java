/*
 * Reads a point count from the stream, checks it against the record's limit, and fills the
 * record's table with that many points, using one of three readers chosen by the record's flags.
 * The filled record then replaces the first array entry.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.TableRecord;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.PointReader;
import com.aspose.barcode.internal.metafile2.PointRecordReader;
import com.aspose.barcode.internal.metafile2.ShortPointReader;

public class ModeFilter extends RecordHandler
{
	@Override
	public boolean parseRecords(BitWord[] records, ByteStream input)
	{
		// The records array must hold at least one element, because only index 0 is read and later
		// overwritten.
		TableRecord value = new TableRecord(records[0]);
		ContextReader source = new ContextReader(input);

		value.setIndex(source.readInt32());

		// The count must lie between zero and getOffset() inclusive; with an offset of 10, a count
		// of 11 throws.
		if (value.getIndex() < 0 || value.getIndex() > value.getOffset())
		{
			throw new IllegalArgumentException("Invalid point count: " + value.getIndex());
		}

		// isLinked() is checked first, so isEnabled() only picks the reader when the record is not
		// linked.
		if (value.isLinked())
		{
			value.setTable(SystemArray.wrap((Object) PointRecordReader.readPoints(value.getIndex(), source)));
		}
		else
		{
			if (value.isEnabled())
			{
				value.setTable(SystemArray.wrap((Object) ShortPointReader.readShortPoints(value.getIndex(), source)));
			}
			else
			{
				value.setTable(SystemArray.wrap((Object) PointReader.readPoints(value.getIndex(), source)));
			}
		}

		// The caller sees the new TableRecord in place of the original BitWord.
		records[0] = value;

		return true;
	}
}
