/*
 * Expands 16-bit pixels holding 5 bits per colour into 3-byte red-green-blue pixels, scaling each
 * channel from 0..31 to 0..255 with rounding, for the rows and width the caller gives.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from Format16bppRgb555 to 24bppRgb format.
 */
public class Rgb555ToRgbConverter extends PixelConverter
{
	private static final int srcBytesPerPixel = 2;

	public Rgb555ToRgbConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                            Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 *  srcLineStart - position of first pixel in line
	 *  convertSize - number of pixels
	 */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		double factor = 0xFF / (double) 0x1F;
		for (int y = 0; y < height; y++) {
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			// srcPos is a byte offset within the current row; it restarts at zero for each row and
			// steps two bytes per pixel.
			int srcPos = 0;
			for (int x = 0; x < convertSize; x++) {
				int pixel0 = rawImageBytes[srcLine + srcPos] & 0xFF;
				int pixel1 = rawImageBytes[srcLine + srcPos + 1] & 0xFF;
				// The low byte comes first; bits 10-14 give red, 5-9 green and 0-4 blue, and the
				// top bit is not used.
				int pixel = pixel0 | (pixel1 << 8);
				// Example: a 5-bit value of 20 gives 20 * 255 / 31 + 0.5 = 165.02, stored as 165.
				byte r = (byte) (factor * ((pixel & 0x7C00) >> 10) + 0.5);
				byte g = (byte) (factor * ((pixel & 0x03E0) >> 5) + 0.5);
				byte b = (byte) (factor * (pixel & 0x001F) + 0.5);

				destBytes[destLine++] = r; // red
				destBytes[destLine++] = g; // green
				destBytes[destLine++] = b; // blue
				srcPos += srcBytesPerPixel;
			}
		}
	}
}
