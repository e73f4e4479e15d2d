/*
 * Expands 16-bit pixels holding 5 bits per colour into 3-byte blue-green-red pixels, scaling each
 * channel to 0..255 with rounding.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from Format16bppRgb555 to 24bppBgr format.
 */
public class Rgb555ToBgrConverter extends PixelConverter
{
	private static final int srcBytesPerPixel = 2;

	public Rgb555ToBgrConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                            Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 *  destLineStart - position of first pixel in destination line
	 *  convertSize - number of pixels
	 * */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		// 255 / 31 is about 8.226, and adding 0.5 before the cast rounds, so 0 maps to 0, 16 to
		// 132 and 31 to 255.
		double factor = 0xFF / (double) 0x1F;
		for (int y = 0; y < height; y++) {
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			for (int x = 0; x < convertSize; x++) {
				int pixel0 = rawImageBytes[srcLine + x * srcBytesPerPixel] & 0xFF;
				int pixel1 = rawImageBytes[srcLine + x * srcBytesPerPixel + 1] & 0xFF;
				// The two source bytes are little-endian, low byte first; bits 10-14 are red, 5-9
				// green, 0-4 blue, and bit 15 is ignored.
				int pixel = pixel0 | (pixel1 << 8);
				// Values above 127 become negative bytes through the cast, which keeps the same
				// bit pattern.
				byte r = (byte) (factor * ((pixel & 0x7C00) >> 10) + 0.5);
				byte g = (byte) (factor * ((pixel & 0x03E0) >> 5) + 0.5);
				byte b = (byte) (factor * (pixel & 0x001F) + 0.5);
				destBytes[destLine++] = b; // blue
				destBytes[destLine++] = g; // green
				destBytes[destLine++] = r; // red
			}
		}
	}

}
