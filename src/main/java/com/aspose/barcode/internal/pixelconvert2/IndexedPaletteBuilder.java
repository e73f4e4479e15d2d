/*
 * Precomputes, for every possible byte of packed palette indices, the run of 4-byte pixels it
 * expands to, so a packed byte converts by one table lookup; each pixel comes from the source
 * palette and is written red, green, blue, alpha.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/*
 * Builds a lookup table from each packed byte of palette indices to the pixels it encodes.
 */
class IndexedPaletteBuilder extends PackedBitPaletteConverter
{
	public IndexedPaletteBuilder(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                             Rectangle2 rect, PixelFormat destFormat, int destLineSize, GeometryInfo srcPalette) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize,
				srcPalette);
	}

	@Override
	protected byte[][] buildLookupTable(int[] srcPaletteValues) {
		// One entry per byte value 0..255; each is allocated bytesPerRow * pixelsPerByte bytes and
		// filled four bytes per pixel.
		byte[][] table = new byte[256][];
		int lineSize = bytesPerRow * pixelsPerByte;
		for (int b = 0; b < 256; b++) {
			table[b] = new byte[lineSize];
			int dstPos = 0;
			for (int dstX = 0; dstX < pixelsPerByte; dstX++) {
				// Pixels are taken from the high bits down: with one bit per pixel, dstX 0 reads
				// bit 7 and dstX 7 reads bit 0.
				int paletteIndex = (b >> (8 - (dstX + 1) * sourceBitsPerPixel)) & bitMask;
				int c = srcPaletteValues[paletteIndex];
				// The palette entry is an alpha-red-green-blue int, with alpha in the top byte.
				byte a = (byte) (c >> 24);
				byte r = (byte) ((c >> 16) & 0xFF);
				byte g = (byte) ((c >> 8) & 0xFF);
				byte bb = (byte) (c & 0xFF);
				// push computed pixel
				table[b][dstPos++] = r;
				table[b][dstPos++] = g;
				table[b][dstPos++] = bb;
				table[b][dstPos++] = a;
			}
		}
		return table;
	}
}
