/*
 * Maps each 16-bit pixel holding 5 bits per colour to a palette index and packs the indices into
 * destination bytes, high bits first. Each channel is scaled to 8 bits and combined into an opaque
 * alpha-red-green-blue int that destPalette turns into an index. The byte in progress is kept in a
 * field and written when its bits are used up or a row ends.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/*
 * Converter for pixels from Format16bppRgb555 to Pixel1-4-8bppIndexed format.
 */
public class Rgb555ToIndexedConverter extends PackedIndexedConverter
{
	/**
	 * Zeroed after each write, so every destination byte is built from an empty start.
	 */
	private byte destByteBuffer;

	public Rgb555ToIndexedConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                                Rectangle2 rect, PixelFormat destFormat, int destLineSize, GeometryInfo srcPalette,
	                                int srcPaletteSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize,
				srcPalette, srcPaletteSize);
	}

	/*
	 *  srcLineStart - position of first pixel in line
	 *  convertSize - number of pixels
	 */
	@Override
	protected void convertLineShifted(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize,
	                                  int height, byte[] destBytes, int destLineStart, int destLineSize,
	                                  int startShift) {
		double factor = 0xFF / (double) 0x1F;
		for (int y = 0; y < height; y++) {
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			int shift = startShift;
			for (int x = 0; x < convertSize; x++) {
				int pixel0 = rawImageBytes[srcLine + x * sourceBytesPerPixel] & 0xFF;
				int pixel1 = rawImageBytes[srcLine + x * sourceBytesPerPixel + 1] & 0xFF;
				int pixel = pixel0 | (pixel1 << 8);
				// Alpha is fixed at 0xFF and each channel is scaled by 255 / 31 and rounded, so
				// pure red 0x7C00 becomes 0xFFFF0000.
				int rgb =
						0xFF000000 | ((int) (factor * ((pixel & 0x7C00) >> 10) + 0.5) << 16) |
								((int) (factor * ((pixel & 0x03E0) >> 5) + 0.5) << 8) |
								(int) (factor * (pixel & 0x001F) + 0.5);
				int value = destPalette.getValueAt(rgb);

				// Indices above maxIndex are replaced with paletteOffset.
				if (value > maxIndex) {
					value = paletteOffset;
				}
				// preparing byte
				destByteBuffer = (byte) (0xFF & destByteBuffer | (0xFF & (byte) (value << shift)));
				shift -= destBitsPerPixel;
				// A row's last pixel always flushes, so a short final byte is written with its
				// unfilled low bits zero and the next row starts in a fresh byte.
				if (shift < 0 || ((x + 1) == convertSize)) { // reset shift when moving to next byte
					shift = unusedBits;
					destBytes[destLine++] = destByteBuffer;
					destByteBuffer = 0;
				}
			}
		}
	}

}
