/*
 * Expands 16-bit pixels holding 5 bits per colour into 4-byte blue-green-red-alpha pixels, scaling
 * each channel from 0..31 to 0..255 with rounding and setting alpha to 255, row by row using the
 * caller's strides.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from Format16bppRgb555 to Pixel32bppBgra format.
 */
public class Rgb555ToBgraConverter extends PixelConverter
{
	private static final int srcBytesPerPixel = 2;

	public Rgb555ToBgraConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                             Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 * Extract one BGRA32 pixel from RGB555 pixel setting Alpha channel = 255
	 *  destLineStart - position of first pixel in destination line
	 *  convertSize - number of pixels
	 */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		// Multiplying by 255 / 31 and adding 0.5 rounds to the nearest 8-bit value: 31 gives
		// 255.5, cut to 255, and 10 gives 82.76, stored as 82.
		double factor = 0xFF / (double) 0x1F;
		for (int y = 0; y < height; y++) {
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			for (int x = 0; x < convertSize; x++) {
				int pixel0 = rawImageBytes[srcLine + x * srcBytesPerPixel] & 0xFF;
				int pixel1 = rawImageBytes[srcLine + x * srcBytesPerPixel + 1] & 0xFF;
				// The second byte holds the high bits, so bytes 0x1F and 0x7C give 0x7C1F, which
				// is red 31, green 0 and blue 31.
				int pixel = pixel0 | (pixel1 << 8);
				byte r = (byte) (factor * ((pixel & 0x7C00) >> 10) + 0.5);
				byte g = (byte) (factor * ((pixel & 0x03E0) >> 5) + 0.5);
				byte b = (byte) (factor * (pixel & 0x001F) + 0.5);
				destBytes[destLine++] = b; // blue
				destBytes[destLine++] = g; // green
				destBytes[destLine++] = r; // red
				destBytes[destLine++] = (byte) 255; // alpha
			}
		}
	}
}
