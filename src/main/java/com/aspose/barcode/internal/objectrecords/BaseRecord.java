/*
 * Decodes a record that carries a fill bitmap, writes it back, and registers the bitmap as a
 * texture brush in a drawing container under the record's key. read takes the key, the flags and
 * four ints that locate the pixel and mask data, and builds a BmpImage from them. applyTable can
 * then remap the key. getFlags and acceptInternal use the image, so they need read to have run
 * first.
 */
package com.aspose.barcode.internal.objectrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.bitmap.TexturePaintStyle;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base class of type records.
 *
 */
public abstract class BaseRecord extends BinaryRecord {

	/**
	 * Id
	 */
	int key;
	/**
	 * Flags
	 */
	int flags;
	/**
	 * Bitmap for filling shapes
	 */
	BmpImage shape;

	/**
	 * Read shape save as bitmap image.
	 *
	 * @param data  Stream.
	 * @param index Stream index.
	 * @param rest  Size of reading data.
	 * @throws IOException If the bitmap data cannot be read
	 */
	@Override
	public void read(byte[] data, int index, int rest) throws FormatException, IOException {
		// Pixel and mask offsets count from 8 bytes before index, not from index. For example,
		// index 108 with pixelOffset 40 puts the pixels at 140.
		int rgnBase = index - 8;
		// Read record data
		key = BinaryConverter.readInt(data, index);
		index += 4;
		flags = BinaryConverter.readInt(data, index);
		index += 4;

		// These four ints and the key and flags make up the fixed 24-byte part that getFlags
		// counts.
		int pixelOffset = BinaryConverter.readInt(data, index);
		index += 4;
		int pixelLength = BinaryConverter.readInt(data, index);
		index += 4;
		int maskOffset = BinaryConverter.readInt(data, index);
		index += 4;
		int maskLength = BinaryConverter.readInt(data, index);
		index += 4;

		shape = new BmpImage();
		shape.readPackedData(

			data,

			rgnBase + pixelOffset,
			pixelLength,
			rgnBase + maskOffset, maskLength);
	}


	/**
	 * Field size except header and dibits.
	 */
	@Override
	public int getFlags() {
		// 24 bytes of fixed ints plus the image length; shape must already be set.
		return 24 + shape.getLength();
	}
	/**
	 * Update id in according to table.
	 *
	 * @param table Resur table.
	 */
	@Override
	public void applyTable(int[] table) {
		// The key is replaced with the table's result, so acceptInternal registers the brush under
		// the remapped key.
		key = lookupOrDefault(table, key);
	}


	/**Writes the record data and the bitmap image.
	   * @param data Stream.
	   * @param index Stream index.
	   * @return Stream index after writing. */
	@Override
	public int writeTo(byte[] data, int index) {
		int rgnBase = index - 8;
		// Write header
		BinaryConverter.writeInt(data, index, key);
		index += 4;
		BinaryConverter.writeInt(data, index, flags);
		index += 4;

		// With no image, 16 zero bytes fill the four offset and length slots, keeping the fixed
		// part at 24 bytes.
		if (shape == null) {
			Arrays.fill(data, index, index + 16, (byte) 0);
			index += 16;
		} else {
			int headSize = 32;
			int pixelOffset = shape.getPixelDataOffset();
			// The mask offset is 32 past the pixel data offset; a pixel data offset of 40 gives
			// 72.
			int maskOffset = headSize + pixelOffset;
			int maskLength = shape.getRemainingSize();

			BinaryConverter.writeInt(data, index, headSize);
			index += 4;
			BinaryConverter.writeInt(data, index, pixelOffset);
			index += 4;
			BinaryConverter.writeInt(data, index, maskOffset);
			index += 4;
			BinaryConverter.writeInt(data, index, maskLength);
			index += 4;

			// The image bytes follow the fixed part directly, and copyTo returns the index just
			// past them.
			index = shape.copyTo(data, index);
		}

		return index;
	}


		/** Creator texture paint from 2d bitmap image */
	@Override
	public void acceptInternal(Container sheet, Metafile metafile, int part) throws FormatException {
		// The brush is built from shape, so read must have filled it.
		TexturePaintStyle brush = new TexturePaintStyle(shape.getImage());
		sheet.add(key, brush);
	}

	/**Get bitmap image for draw it.
	 @return Bitmap image of the record*/
	public BmpImage getShape() {
		return shape;
	}
}
