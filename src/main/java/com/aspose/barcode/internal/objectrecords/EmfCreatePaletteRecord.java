/*
 * Binary record of type 49 holding an object index and a ColorTable. read parses the 4-byte key
 * and then the table, and writeTo emits them in the same order. getFlags gives their combined
 * length, and applyTable remaps the key through a lookup table.
 */
package com.aspose.barcode.internal.objectrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.drawing8.ColorTable;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

/**
 * Record of type 49 (EMR_CREATEPALETTE): an object index and the palette's colour table.
 *
 */
public final class EmfCreatePaletteRecord extends BinaryRecord {

	/**
	 * Resource ident
	 */
	int key;

	/**
	 * Resource table
	 */
	ColorTable table;

	/**
	 * Reads the record data.
	 * @param data Stream.
	 * @param index Stream index.
	 * @param rest Size of reading data.
	 * @throws IOException
	 */
	@Override
	public void read(byte[] data, int index, int rest) throws FormatException, IOException {
		key = BinaryConverter.readInt(data, index);
		index += 4;

		table = new ColorTable();
		// The table parses itself and returns the bytes it used.
		index += table.read(data, index);
	}

	/**
	 * Update data
	 * @param lookup Table.
	 */
	@Override
	public void applyTable(int[] lookup) {
		key = lookupOrDefault(lookup, key);
	}

	/**
	 * Record class ident in global table.
	 * @return Ident.
	 */
	@Override
	public int getType() {
		return 49;
	}

	/**
	 * Field size except header.
	 * @return Size.
	 */
	@Override
	public int getFlags() {
		// Before read has run, table is null and only the 4-byte key is counted; e.g. a table of
		// size 40 gives 44.
		int tableSize = (table != null) ? table.size() : 0;
		return (4 + tableSize);
	}

	/**
	 * Writes the record data.
	 *
	 * @param data  Stream.
	 * @param index Stream index.
	 * @return End write index.
	 */
	@Override
	public int writeTo(byte[] data, int index) {
		BinaryConverter.writeInt(data, index, key);
		index += 4;
		// This calls table directly, so read must have filled table first.
		return table.write(data, index);
	}
}
