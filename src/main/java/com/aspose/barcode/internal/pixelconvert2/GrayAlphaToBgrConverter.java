package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from Format16bppGrayScale to Pixel24bppBgr format.
 */
public class GrayAlphaToBgrConverter extends PixelConverter
{

	public GrayAlphaToBgrConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                               Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 * Copy first byte of GrayAlpha8bpp pixel 3 times for RGB pixel format
	 *  destLineStart - position of first pixel in destination line
	 *  convertSize - number of pixels
	 */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		for (int y = 0; y < height; y++) {
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			int srcPos = srcLine;
			for (int x = 0; x < convertSize; x++) {
				// Takes the first byte of each 2-byte pixel. The following byte is skipped.
				byte b = rawImageBytes[srcPos++]; // get first byte in 16-bit array
				srcPos++; // skip alpha
				// All three channels get the same value, so their order does not affect the
				// result.
				destBytes[destLine++] = b; // red
				destBytes[destLine++] = b; // green
				destBytes[destLine++] = b; // blue
			}
		}
	}


}
