/*
 * Reverses the byte order of each 3-byte pixel, so blue-green-red input becomes red-green-blue
 * output, row by row over an area whose offsets and strides the caller passes in; channel values
 * are copied unchanged.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from Format24bppBgr to Pixel24bppRgb format.
 */
public class BgrToRgbConverter extends PixelConverter
{
	private static final int srcBytesPerPixel = 3;

	public BgrToRgbConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                         Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 *  srcLineStart - position of first pixel in source line
	 *  convertSize - number of pixels
	 */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		for (int y = 0; y < height; y++) {
			// Each row start comes from its stride, so padding bytes at the end of a source or
			// destination row are skipped and left untouched.
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			int srcPos = srcLine;
			// The source and destination positions each advance three bytes per pixel; a pixel
			// stored as 10, 20, 30 is written as 30, 20, 10.
			for (int x = 0; x < convertSize; x++) {
				byte b = rawImageBytes[srcPos++]; // blue
				byte g = rawImageBytes[srcPos++]; // green
				byte r = rawImageBytes[srcPos++]; // red
				destBytes[destLine++] = r; // red
				destBytes[destLine++] = g; // green
				destBytes[destLine++] = b; // blue
			}
		}
	}
}
