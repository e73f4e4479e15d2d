package com.aspose.barcode.internal.objectrecords;

import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.bitmap.Pen;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.drawing8.BrushDescriptor;
import com.aspose.barcode.internal.drawing8.StrokeStyle;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

/**
 * Record holding pen data with dashes and an optional bitmap.
 *
 */
public final class ExtCreatePenRecord extends BinaryRecord {

	int key;
	int width;
	int height;

	BrushDescriptor header;
	int[] offsets;
	BmpImage shape;

	/**
	 * Initializes a new instance of the <see cref="ExtCreatePenRecord"/> class.
	 */
	public ExtCreatePenRecord() {
	}


		/** Creates the record from a stroke style. */
	public ExtCreatePenRecord(StrokeStyle style, int recordKey) {
		this.key = recordKey;
		header = style.getStyle();
		shape = null;
		width = style.getWeight();
		height = style.getLength();
		offsets = style.getDashes();
	}

	/**
	 * Update data
	 *
	 * @param table Resur headers table.
	 */
	@Override
	public void applyTable(int[] table) {
		key = lookupOrDefault(table, key);
	}

		/**Read record data and the optional bitmap image.
	 * @param data Stream.
	 * @param index Stream index.
	 * @param rest Size of reading data.
	 * @throws IOException */
	@Override
	public void read(byte[] data, int index, int rest) throws FormatException, IOException {
		int fileOffset = index - 8;
		// Read values from the byte array
		key = BinaryConverter.readInt(data, index);
		index += 4;

		int pixelOffset = BinaryConverter.readInt(data, index);
		index += 4;

		int pixelLength = BinaryConverter.readInt(data, index);
		index += 4;

		int maskOffset = BinaryConverter.readInt(data, index);
		index += 4;

		int maskLength = BinaryConverter.readInt(data, index);
		index += 4;

		width = BinaryConverter.readInt(data, index);
		index += 4;

		height = BinaryConverter.readInt(data, index);
		index += 4;

		header = new BrushDescriptor();
		index += header.readExtended(data, index);

		int dashCount = BinaryConverter.readInt(data, index);
		index += 4;

		if (dashCount < 0 || dashCount > (data.length - index) / 4) {
			throw new IOException("Invalid dash count: " + dashCount);
		}

		offsets = new int[dashCount];
		for (int i = 0; i < dashCount; i++) {
			offsets[i] = BinaryConverter.readInt(data, index);
			index += 4;
		}

		if (pixelOffset > 0) {
			shape = new BmpImage();
			shape.readPackedData(

				data,

				fileOffset + pixelOffset,

				pixelLength,

				fileOffset + maskOffset,

				maskLength);
		}
	}

	/**
	 * Record class ident in global table.
	 */
	@Override
	public int getType() {
		return 95;
	}

	/** Field size except header. */
	@Override
	public int getFlags() {
		int dashSize = offsets != null ? offsets.length : 0;
		int headSize = header != null ? header.getExtendedSize() : 0;
		int rgnSize = shape != null ? shape.getLength() : 0;

		return 32 + headSize + dashSize * 4 + rgnSize;
	}

	/**Writes the record data and the optional bitmap image.
	   * @param data Stream.
	   * @param index Stream index.
	   * @return Stream index after writing. */
	@Override
	public int writeTo(byte[] data, int index) {
		int rgnBase = index - 8;

		BinaryConverter.writeInt(data, index, key);
		index += 4;

		int pixelOffset = 0, pixelLength = 0, maskLength = 0, maskOffset = 0;
		if (shape != null) {
			int headSize = 32;
			int headerSize = (header != null) ? header.getExtendedSize() : 0;
			int dashSize = (offsets != null) ? offsets.length : 0;

			pixelOffset = headSize + headerSize + dashSize * 4 + 8;
			pixelLength = shape.getPixelDataOffset();
			maskOffset = pixelOffset + pixelLength;
			maskLength = shape.getRemainingSize();
		}

		BinaryConverter.writeInt(data, index, pixelOffset);
		index += 4;
		BinaryConverter.writeInt(data, index, pixelLength);
		index += 4;
		BinaryConverter.writeInt(data, index, maskOffset);
		index += 4;
		BinaryConverter.writeInt(data, index, maskLength);
		index += 4;

		BinaryConverter.writeInt(data, index, width);
		index += 4;
		BinaryConverter.writeInt(data, index, height);
		index += 4;

		index = header.writeExtended(data, index);
		if (offsets != null) {
			BinaryConverter.writeInt(data, index, offsets.length);
			index += 4;
			for (int i = 0; i < offsets.length; ++i) {
				BinaryConverter.writeInt(data, index, offsets[i]);
				index += 4;
			}

			if (pixelOffset > 0) {
				index = shape.copyTo(data, rgnBase + pixelOffset);
			}
		} else {
			// No dashes
			BinaryConverter.writeInt(data, index, 0);
			index += 4;
		}

		return index;
	}

	/**
	 * Creates a pen from the record and adds it to the container.
	 *
	 * @param sheet    Graphics2D container.
	 * @param metafile The metafile.
	 * @param part     Record slice
	 */
	@Override
	protected void acceptInternal(Container sheet, Metafile metafile, int part) throws FormatException {
		Pen pen = new Pen(width, height, header, offsets, shape);
		sheet.add(key, pen);
	}

	/**Get bitmap image for draw it.
	 @return Bitmap image of the record*/
	public BmpImage getShape() {
		return this.shape;
	}

}
