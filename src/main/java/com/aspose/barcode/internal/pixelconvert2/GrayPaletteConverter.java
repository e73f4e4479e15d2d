/*
 * Builds a 256-row table that maps every possible packed source byte to the gray pixels its
 * palette indices stand for. The bit-depth fields it reads come from PackedBitPaletteConverter.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

class GrayPaletteConverter extends PackedBitPaletteConverter {

	public GrayPaletteConverter(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize, GeometryInfo palette) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize, palette);
	}

	@Override
	protected byte[][] buildLookupTable(int[] source) {

		final int byteCount = 256;
		byte[][] table = new byte[byteCount][];

		int width = this.bytesPerRow * this.pixelsPerByte;
		double r, g, b;
		for (int i = 0; i < byteCount; i++) {
			table[i] = new byte[width];
			int index = 0;
			for (int j = 0; j < this.pixelsPerByte; j++) {
				// Pixels are taken from the most significant bits first; at 4 bits per pixel, j =
				// 0 uses shift 4 and j = 1 uses shift 0, so byte 0xA3 looks up entries 10 and 3
				// when bitMask is 0xF.
				int shift = 8 - (j + 1) * this.sourceBitsPerPixel;
				int value = source[(i >> shift) & this.bitMask];

				r = (0xFF & ((byte) ((value >> 16) & 0xFF)));
				g = (0xFF & ((byte) ((value >> 8) & 0xFF)));
				b = (0xFF & ((byte) (value & 0xFF)));
				// The palette entry is read as 0xRRGGBB in its low 24 bits; the Rec. 709 luminance
				// weights sum to 1, so white stays 255. The gray byte is then written three times.
				value = (byte) (0.2126 * r + 0.7152 * g + 0.0722 * b);
                                
				table[i][index++] = (byte) value;
                                table[i][index++] =(byte)value;
                                table[i][index++] = (byte)value;
			}
		}

		return table;
	}
}
