package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from 32bpp Bgr (4 bytes per pixel) to 16bppRgb555 format.
 */
public class BgrToRgb555Converter extends PixelConverter
{
	/**
	 * Masks one 5-bit channel, 0x1F.
	 */
	private final static int fiveBitMask = (1 << 5) - 1;
	/**
	 * Four source bytes per pixel. The fourth byte is never read.
	 */
	private static final int srcBytesPerPixel = 4;

	public BgrToRgb555Converter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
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
		double factor = 0xFF / (double) 0x1F; // 8-bit channels -> 5-bit channels, top bit unused
		for (int y = 0; y < height; y++) {
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			for (int x = 0; x < convertSize; x++) {
				int pixelPos = srcLine + x * srcBytesPerPixel;
				// Each 8-bit value is divided by 255/31 and rounded. 255 gives 31, and 128 gives
				// 128/8.226+0.5 = 16.06, which becomes 16.
				int b = (0x1F & (int) ((rawImageBytes[pixelPos++] & 0xFF) / factor + 0.5));
				int g = (0x1F & (int) ((rawImageBytes[pixelPos++] & 0xFF) / factor + 0.5));
				int r = (0x1F & (int) ((rawImageBytes[pixelPos] & 0xFF) / factor + 0.5));

				// Blue occupies bits 0-4, green 5-9 and red 10-14. Bit 15 is left 0.
				int rgb = b | (g << 5) | (r << 10);
				// Written little-endian, low byte first, to match how the 555 readers decode it.
				destBytes[destLine++] = (byte) (rgb & 0xFF); // first 8 bit
				destBytes[destLine++] = (byte) ((rgb & 0xFF00) >> 8); // last 8 bit
			}
		}

	}
}
