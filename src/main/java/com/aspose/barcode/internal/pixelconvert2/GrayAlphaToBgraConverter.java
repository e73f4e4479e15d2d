package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from 16bpp gray with alpha to Format32bppBgra format.
 */
public class GrayAlphaToBgraConverter extends PixelConverter
{
	/**
	 * Two source bytes per pixel. The first byte is gray and the second is alpha.
	 */
	private static final int srcBytesPerPixel = 2;

	public GrayAlphaToBgraConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                                Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 *  lineStart - pointer to first pixel in line
	 *  convertSize - number of pixels
	 */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int lineStart, int destLineSize) {
		for (int y = 0; y < height; y++) {
			int rawPixelPos = srcLineStart + sourceLineSize * y;
			int destPos = lineStart + y * destLineSize;
			for (int x = 0; x < convertSize; x++) {
				// The gray byte is read here. The source alpha byte is copied to the output alpha.
				byte b = rawImageBytes[rawPixelPos + x * srcBytesPerPixel];
				// The same gray value goes to blue, green and red, so one 2-byte source pixel
				// becomes 4 destination bytes.
				destBytes[destPos++] = b; // blue
				destBytes[destPos++] = b; // green
				destBytes[destPos++] = b; // red
				destBytes[destPos++] = rawImageBytes[rawPixelPos + x * srcBytesPerPixel + 1]; // alpha

			}
		}
	}
}
