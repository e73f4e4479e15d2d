/*
 * Decodes a background chunk body into one of three png5 background types. The type is chosen by
 * the body length, which readChunk stores before it calls parseBody.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.util.BitUtil;

class BackgroundChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1649100612;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.BackgroundChunk chunkData;
		// The length picks the form: 1 byte is a palette index, 2 bytes are one gray sample, and 6
		// bytes are three 16-bit samples. Any other length, such as 4, throws FormatException.
		switch (this.length)
		{
			case 1:
				chunkData = new com.aspose.barcode.internal.png5.PaletteBackgroundChunk();
				((com.aspose.barcode.internal.png5.PaletteBackgroundChunk)chunkData).setPaletteIndex(bitmapStream.readByte());
				break;

			case 2:
				chunkData = new com.aspose.barcode.internal.png5.GrayBackgroundChunk();
				((com.aspose.barcode.internal.png5.GrayBackgroundChunk)chunkData).setGray(bitmapStream.readUInt16());
				break;

			case 6:
				// Each 16-bit sample goes through BitUtil, and the results are packed as red <<
				// 16, green << 8 and blue into one int color; with converted values 1, 2 and 3 the
				// color is 0x010203.
				chunkData = new com.aspose.barcode.internal.png5.RgbBackgroundChunk();
				((com.aspose.barcode.internal.png5.RgbBackgroundChunk)chunkData).setColor((BitUtil.castToInt32(Integer.valueOf(bitmapStream.readUInt16()), 8) << 16)
					+ (BitUtil.toInt32(bitmapStream.readUInt16(), 8) << 8)
					+ BitUtil.toInt32(bitmapStream.readUInt16(), 8));
				break;

			default:
				throw new FormatException("Corrupt chunk.");
		}

		return chunkData;
	}
}
