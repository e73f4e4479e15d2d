/*
 * Converts four-channel cyan-magenta-yellow-black pixels to blue-green-red-alpha by multiplying
 * each stored colour byte by the stored black byte, both scaled to 0..1, and writes an opaque
 * alpha of 255.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
  * Converter for pixels from Format32bppCmyk to format Format32bppBgra.
  */
public class CmykToBgraConverter extends PixelConverter
{

	public CmykToBgraConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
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
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			for (int x = 0; x < convertSize; x++) {
				// The per-pixel source stride is the source format's channel count, and four bytes
				// are read from each pixel.
				int pixelPos = srcLine + x * sourceFormat.getChannelCount();
				// Each value is inverted here and the later (1 - value) terms undo it, so the
				// output is 255 times the stored colour fraction times the stored black fraction.
				double c = 1 - ((int) rawImageBytes[pixelPos++] & 0xFF) / 255.0; // cyan
				double m = 1 - ((int) rawImageBytes[pixelPos++] & 0xFF) / 255.0; // magenta
				double ye = 1 - ((int) rawImageBytes[pixelPos++] & 0xFF) / 255.0; // yellow
				double k = 1 - ((int) rawImageBytes[pixelPos++] & 0xFF) / 255.0; // black
				// Example: stored yellow 128 and black 255 give 255 * (128/255) * 1 = 128 for
				// blue; min and max bound the product to 0..255 before the cast.
				destBytes[destLine++] =
						(byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - ye) * (1 - k))); // blue
				destBytes[destLine++] = (byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - m) * (1 - k))); // green
				destBytes[destLine++] = (byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - c) * (1 - k)));
				// red
				destBytes[destLine++] = (byte) 255;
				// alpha
			}
		}
	}
}
