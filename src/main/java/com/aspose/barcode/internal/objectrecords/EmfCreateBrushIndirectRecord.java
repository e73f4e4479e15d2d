/*
 * Binary record of type 39 holding an object index and a BrushDescriptor in its extended form.
 * read and writeTo use the same layout, a 4-byte key followed by the brush, and getFlags gives the
 * length of that layout. applyTable remaps the key through a lookup table, and acceptInternal
 * stores a brush built from the descriptor in the container under the resulting key.
 */
package com.aspose.barcode.internal.objectrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.drawing8.BrushDescriptor;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

/**
 * Creates a brush from a LOGBRUSH and stores it under its object index.
 * 
 */
public final class EmfCreateBrushIndirectRecord extends BinaryRecord {

	/** Record id. */
	int key;

	/** Brush description. */
	BrushDescriptor brush;

	/** Initializes a new instance of the <see cref="EmfCreateBrushIndirectRecord"/> class. */
	public EmfCreateBrushIndirectRecord() {
	}

	/**
	 * Creates the record from a brush description.
	 * 
	 * @param brush Brush description.
	 * @param recordKey Record id
	 */
	public EmfCreateBrushIndirectRecord(BrushDescriptor brush, int recordKey) {
		key = recordKey;
		this.brush = brush;
	}

	/**
	 * Reads the record data.
	 * 
	 * @param data Stream.
	 * @param index Stream index.
	 * @param rest Size of reading data.
	 * @throws IOException 
	 */
	@Override
	public void read(byte[] data, int index, int rest) throws FormatException, IOException {
		key = BinaryConverter.readInt(data, index);
		// The brush data starts right after the 4-byte key.
		index += 4;

		brush = new BrushDescriptor();
		// The descriptor reads its own extended layout and reports how many bytes it used.
		index += brush.readExtended(data, index);
	}

	/**
	 * Update data
	 * 
	 * @param table Headers table.
	 */
	@Override
	public void applyTable(int[] table) {
		// Remapping has to happen before acceptInternal, because the container entry is stored
		// under whatever key holds at play time.
		key = lookupOrDefault(table, key);
	}

	/**
	 * Record class ident in global table.
	 */
	@Override
	public int getType() {
		return 39;
	}

	/**
	 * Field size except header.
	 */
	@Override
	public int getFlags() {
		// E.g. a brush whose extended size is 12 gives 16: four bytes of key plus the brush.
		return (4 + brush.getExtendedSize());
	}

	/**
	 * Adds the brush to the container.
	 * 
	 * @param sheet The Graphics2D container.
	 * @param metafile The metafile.
	 * @param part Record slice.
	 */
	@Override
	public void acceptInternal(Container sheet, Metafile metafile, int part) throws FormatException {
		// The brush object is built from the descriptor at play time, not when the record is read.
		sheet.add(key, brush.createBrush());
	}

	/**
	 * Write record data to stream.
	 * 
	 * @param data Stream.
	 * @param index Stream index.
	 * @return Stream index after writing.
	 */
	@Override
	public int writeTo(byte[] data, int index) {
		BinaryConverter.writeInt(data, index, key);
		index += 4;
		// The returned index is whatever writeExtended reports after writing the brush.
		return brush.writeExtended(data, index);
	}
}
