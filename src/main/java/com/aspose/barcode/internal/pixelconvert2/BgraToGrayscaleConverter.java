/*
 * Turns each 4-byte blue-green-red-alpha pixel into one gray byte, using weights 0.2126, 0.7152
 * and 0.0722 for red, green and blue and ignoring alpha, over the rows and width the caller gives.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from 32bpp BGRA to 8bpp grayscale.
 */
public class BgraToGrayscaleConverter extends PixelConverter
{
	private static final int srcBytesPerPixel = 4;

	public BgraToGrayscaleConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                                Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		for (int y = 0; y < height; ++y) {
			int srcLine = srcLineStart + this.sourceLineSize * y;
			int destLine = y * destLineSize + destLineStart;
			int srcPos = srcLine;

			// The source moves four bytes and the destination one byte per pixel; row starts come
			// from the strides, so row padding is skipped.
			for (int x = 0; x < convertSize; ++x) {
				int blue = rawImageBytes[srcPos++] & 255;
				int green = rawImageBytes[srcPos++] & 255;
				int red = rawImageBytes[srcPos++] & 255;
				srcPos++; // skip alpha
				// The weights sum to one, so equal channels map back to about the same gray; the
				// cast truncates, e.g. red 200, green 100, blue 50 give 42.52 + 71.52 + 3.61 =
				// 117.65, stored as 117.
				double gray = 0.2126D * (double) (red & 0xFF) + 0.7152D * (double) (green & 0xFF) +
						0.0722D * (double) (blue & 0xFF);
				destBytes[destLine++] = (byte) ((int) gray);
			}
		}

	}
}
