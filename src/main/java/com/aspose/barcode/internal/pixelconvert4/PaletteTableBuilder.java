package com.aspose.barcode.internal.pixelconvert4;

/**
 * 索引图像按颜色表展开为 BGRA32 的查找表
 */

public class PaletteTableBuilder extends PaletteIndexedConverter {
	@Override
	protected byte[][] buildLookupTable(int[] palette) {
		// There is one entry for each possible packed input byte value. Each entry expands that
		// byte into pixelsPerByte4 BGRA pixels.
		byte[][] result = new byte[256][];
		int dataLength = bytesPerPixel * pixelsPerByte4;
		for (int i = 0; i < 256; i++) {
			result[i] = new byte[dataLength];
			int output = 0;
			for (int j = 0; j < pixelsPerByte4; j++) {
				// The j-th pixel is taken from the high bits first. For example, with
				// bitsPerPixel=2, j=0 uses i >> 6 and j=3 uses i >> 0.
				int bgra32 = palette[(i >> 8 - ((j + 1) * sourceBitsPerPixel)) & maxIndex];
				byte a = (byte) (bgra32 >> 24);
				byte r = (byte) ((bgra32 >> 16) & 0xff);
				byte g = (byte) ((bgra32 >> 8) & 0xff);
				byte b = (byte) (bgra32 & 0xff);
				// Entries are written in B, G, R, A byte order.
				result[i][output++] = b;
				result[i][output++] = g;
				result[i][output++] = r;
				result[i][output++] = a;
			}
		}
		return result;
	}
}
