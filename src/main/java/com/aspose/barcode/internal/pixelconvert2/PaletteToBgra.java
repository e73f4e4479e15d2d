/*
 * Builds a 256-row table that expands each possible packed source byte into four-byte B, G, R, A
 * pixels taken from 0xAARRGGBB palette entries.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

public class PaletteToBgra extends PackedBitPaletteConverter {

	public PaletteToBgra(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize, GeometryInfo palette) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize,
				palette);
	}

	@Override
	protected byte[][] buildLookupTable(int[] source) {
		final int byteCount = 256;
		byte[][] table = new byte[byteCount][];

		final int width = this.bytesPerRow * this.pixelsPerByte;
		for (int i = 0; i < byteCount; i++) {
			table[i] = new byte[width];
			int index = 0;
			for (int j = 0; j < this.pixelsPerByte; j++) {
				// Indices come from the most significant bits first; at 2 bits per pixel the
				// shifts are 6, 4, 2 and 0, so byte 0x1B yields indices 0, 1, 2, 3 when bitMask is
				// 3.
				final int shift = 8 - (j + 1) * this.sourceBitsPerPixel;
				final int value = source[(i >> shift) & this.bitMask];
				// The byte cast keeps only the low 8 bits of value >> 24, so sign extension from
				// the shift has no effect.
				final byte a = (byte)(value >> 24);
				final byte r = (byte)((value >> 16) & 0xff);
				final byte g = (byte)((value >> 8) & 0xff);
				final byte b = (byte)(value & 0xff);
                                table[i][index++] = b;
				table[i][index++] = g;
				table[i][index++] = r;
				table[i][index++] = a;                                
                              
			}
		}

		return table;
	}

}
