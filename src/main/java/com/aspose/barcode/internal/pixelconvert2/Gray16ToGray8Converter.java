package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from Format16bppGrayScale to Pixel8bppIndexed format.
 */
public class Gray16ToGray8Converter extends PixelConverter
{

	public Gray16ToGray8Converter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                              Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 * Make 8bppIndexed copy of 16bpp grayscale image, taking the first byte of each pixel
	 */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int lineStart, int destLineSize) {
		// Writes start at destination index 0 and read the whole source array. The row and line
		// parameters are ignored.
		int destPos = 0;
		for (int x = 0; x < rawImageBytes.length; x += 2) {
			// Only the even-indexed byte of each 2-byte pixel is kept. The other byte is
			// discarded.
			byte b = rawImageBytes[x]; // get first byte in 16-bit array
			destBytes[destPos++] = b; // copy first byte to new 8-bit array
		}

	}
}
