/*
 * Checks and decodes a header chunk body of exactly 13 bytes into a png5 HeaderChunk: two 32-bit
 * fields for width and height, followed by five single-byte fields.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.imaging.CorruptedImageException;
import com.aspose.barcode.internal.util.BitUtil;

class HeaderChunk extends PngChunk
{
	/**
	 * Four bytes each for width and height, plus five one-byte fields, give 13.
	 */
	private static final int headerSize = 13;

	@Override
	public int getTypeId()
	{
		return 1229472850;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.HeaderChunk chunkData = new com.aspose.barcode.internal.png5.HeaderChunk();

		// Checked before any read, so a wrong length throws CorruptedImageException and leaves the
		// stream at the body start.
		if (this.length != headerSize)
		{
			throw new CorruptedImageException("Corrupted image header.");
		}

		// The fields are read in stream order, so reordering these calls would put bytes into the
		// wrong fields. Width and height are read as signed ints and passed through
		// BitUtil.toUInt32.
		chunkData.setWidth(BitUtil.toUInt32(Integer.valueOf(bitmapStream.readInt32()), 9));
		chunkData.setHeight(BitUtil.toUInt32(Integer.valueOf(bitmapStream.readInt32()), 9));
		chunkData.setBitDepth(BitUtil.toByte(Integer.valueOf(bitmapStream.readByte()), 9));
		// Color type is stored straight from readByte, while the other byte fields go through
		// BitUtil.toByte.
		chunkData.setColorType(bitmapStream.readByte());
		chunkData.setCompressionMethod(BitUtil.toByte(Integer.valueOf(bitmapStream.readByte()), 9));
		chunkData.setFilterMethod(BitUtil.toByte(Integer.valueOf(bitmapStream.readByte()), 9));
		chunkData.setInterlaceMethod(BitUtil.toByte(Integer.valueOf(bitmapStream.readByte()), 9));

		return chunkData;
	}
}
