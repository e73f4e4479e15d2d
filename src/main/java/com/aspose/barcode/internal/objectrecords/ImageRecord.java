package com.aspose.barcode.internal.objectrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.drawing8.BrushDescriptor;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

/**
 * Image record.
 * 
 */
public final class ImageRecord extends BinaryRecord {

	/** Record id. */
	int key;

	/** Image header. */
	BrushDescriptor header;

	/** Initializes a new instance of the <see cref="ImageRecord"/> class. */
	public ImageRecord() {
	}

	/**
	 * Creates the record from an image header.
	 * 
	 * @param image Image header.
	 * @param recordKey Record id
	 */
	public ImageRecord(BrushDescriptor image, int recordKey) {
		key = recordKey;
		header = image;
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
		index += 4;

		header = new BrushDescriptor();
		index += header.readExtended(data, index);
	}

	/**
	 * Update data
	 * 
	 * @param table Headers table.
	 */
	@Override
	public void applyTable(int[] table) {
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
		return (4 + header.getExtendedSize());
	}

	/**
	 * Adds the image payload to the container.
	 * 
	 * @param sheet The Graphics2D container.
	 * @param metafile The metafile.
	 * @param part Record slice.
	 */
	@Override
	public void acceptInternal(Container sheet, Metafile metafile, int part) throws FormatException {
		sheet.add(key, header.createBrush());
	}

	/**
	 * Write image record data to stream.
	 * 
	 * @param data Stream.
	 * @param index Stream index.
	 * @return Stream index after writing.
	 */
	@Override
	public int writeTo(byte[] data, int index) {
		BinaryConverter.writeInt(data, index, key);
		index += 4;
		return header.writeExtended(data, index);
	}
}
