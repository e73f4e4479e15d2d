/*
 * Maps each 4-byte blue-green-red-alpha pixel to a palette index through destPalette and packs the
 * indices into destination bytes, high bits first. The partly filled byte is kept in a field
 * between pixels and is written out when its bits run out or the row ends.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/*
 * Converter for pixels from Format32bppBgra to Pixel1-4-8bppIndexed format.
 */
public class Bgra32ToIndexedConverter extends PackedIndexedConverter
{
	/**
	 * Holds the destination byte being assembled; it is zeroed after every write, so each output
	 * byte starts empty.
	 */
	private byte destByteBuffer;

	public Bgra32ToIndexedConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                                Rectangle2 rect, PixelFormat destFormat, int destLineSize, GeometryInfo srcPalette,
	                                int srcPaletteSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize,
				srcPalette, srcPaletteSize);
	}


	@Override
	protected void convertLineShifted(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize,
	                                  int height, byte[] destBytes, int destLineStart, int destLineSize,
	                                  int startShift) {
		for (int y = 0; y < height; y++) {
			int srcLine = srcLineStart + sourceLineSize * y;
			int destLine = destLineStart + y * destLineSize;
			int shift = startShift;
			for (int x = 0; x < convertSize; x++) {
				int pixelPos = srcLine + x * sourceBytesPerPixel;
				byte blue = rawImageBytes[pixelPos++];
				byte green = rawImageBytes[pixelPos++];
				byte red = rawImageBytes[pixelPos++];
				byte alpha = rawImageBytes[pixelPos];
				// Packs the pixel as alpha-red-green-blue in one int, masking each byte to avoid
				// sign extension.
				int rgb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
				int value = destPalette.getValueAt(rgb);
				// Any index above maxIndex is replaced with paletteOffset before it is packed.
				if (value > maxIndex) {
					value = paletteOffset;
				}
				// preparing byte
				destByteBuffer = (byte) (0xFF & destByteBuffer | 0xFF & (byte) (value << shift));
				shift -= destBitsPerPixel;
				// With 4 bits per pixel and startShift 4, indices 5 and 3 give 0x50 and then 0x53,
				// and the shift of -4 triggers the write; flushing on a row's last pixel keeps
				// rows from sharing a byte.
				if (shift < 0 || ((x + 1) == convertSize)) { // reset shift when moving to next byte
					shift = unusedBits;
					destBytes[destLine++] = destByteBuffer;
					destByteBuffer = 0;
				}
			}
		}
	}
}
