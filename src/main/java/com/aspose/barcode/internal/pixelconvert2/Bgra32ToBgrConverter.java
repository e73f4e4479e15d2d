package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from 32bppBgra to 24bppBgr format.
 */
public class Bgra32ToBgrConverter extends PixelConverter
{
	/**
	 * Four source bytes per pixel. The stride is fixed, so the row padding is handled by
	 * sourceLineSize.
	 */
	private static final int srcBytesPerPixel = 4;

	public Bgra32ToBgrConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                            Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 * Copy the first three bytes of each pixel, dropping alpha
	 *  destLineStart - position of first pixel in destination line
	 *  convertSize - number of pixels
	 */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		for (int y = 0; y < height; y++) {
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			for (int x = 0; x < convertSize; x++) {
				// The alpha byte at pixelPos+3 is never read. Each output pixel is 3 bytes.
				int pixelPos = srcLine + x * srcBytesPerPixel;
				byte b = rawImageBytes[pixelPos++]; // blue
				byte g = rawImageBytes[pixelPos++]; // green
				byte r = rawImageBytes[pixelPos]; // red
				destBytes[destLine++] = b; // blue
				destBytes[destLine++] = g; // green
				destBytes[destLine++] = r; // red
			}
		}

	}

}
