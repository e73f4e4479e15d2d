/*
 * Produces one grayscale byte per pixel as the fixed-point luma 0.299R + 0.587G + 0.114B. The
 * constructor fills a table of coefficient-times-value products in 16-bit fixed point, one
 * 256-entry band per term. packPixels adds three lookups and shifts the sum right by 16.
 */
package com.aspose.barcode.internal.colorconvert;

import com.aspose.barcode.internal.jpeg6.ColorModeEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class RgbToLumaConverter extends ColorModeEncoder {
	private static final int SHIFT_BITS = 16;

	private static final int CB_B_OFFSET = 4 * 320;
	private static final int CR_B_OFFSET = 7 * 256;
	private static final int Y_B_OFFSET = 2 * 256;
	private static final int ROUNDING_BIAS = 0x800000;
	private static final int CB_G_OFFSET = 4 * 256;
	private static final int CR_G_OFFSET = 6 * 256;
	private static final int Y_G_OFFSET = 256;
	private static final int HALF_OFFSET = 1 << 15;
	private static final int CB_R_OFFSET = 3 * 256;
	private static final int Y_R_OFFSET = 0;

	/**
	 * The largest band offset is 7 * 256, so 2048 entries cover every band plus its 0..255 index.
	 */
	private static final int TABLE_SIZE = 0x800;
	private final int[] lookupTable;

	public RgbToLumaConverter(TileProcessor encoder) {
		this.encoder = encoder;
		this.pixelFormat = PixelFormat.grayscale();
		// fixed-point products of every channel value with the YCbCr coefficients
		lookupTable = new int[TABLE_SIZE];
		for (int i = 0; i <= 255; i++) {
			lookupTable[i + Y_R_OFFSET] = toFixedPoint(0.299) * i;
			lookupTable[i + Y_G_OFFSET] = toFixedPoint(0.587) * i;
			// HALF_OFFSET is carried on the blue term so that the final shift rounds to nearest.
			// The luma coefficients become 19595, 38470 and 7471, which sum to 65536, so white
			// gives (65536 * 255 + 32768) >> 16 = 255.
			lookupTable[i + Y_B_OFFSET] = toFixedPoint(0.114) * i + HALF_OFFSET;
			lookupTable[i + CB_R_OFFSET] = -toFixedPoint(0.16874) * i;
			lookupTable[i + CB_G_OFFSET] = -toFixedPoint(0.33126) * i;
			lookupTable[i + CB_B_OFFSET] =
					toFixedPoint(0.5) * i + ROUNDING_BIAS + HALF_OFFSET - 1;
			lookupTable[i + CR_G_OFFSET] = -toFixedPoint(0.41869) * i;
			lookupTable[i + CR_B_OFFSET] = -toFixedPoint(0.08131) * i;
		}
	}

	@Override
	protected void packPixels(int[] pixels, byte[] resultPixels) {
		int index = 0;
		for (int pixel : pixels) {
			byte r = (byte) (pixel >> 16 & 0xff);
			byte g = (byte) (pixel >> 8 & 0xff);
			byte b = (byte) (pixel & 0xff);

			resultPixels[index++] = (byte) ((lookupTable[(r & 0xff) + Y_R_OFFSET] +
					lookupTable[(g & 0xff) + Y_G_OFFSET] +
					lookupTable[(b & 0xff) + Y_B_OFFSET]) >> SHIFT_BITS);
		}
	}

	/**
	 * Rounds value * 65536 to the nearest integer; for example, 0.5 gives 32768.
	 */
	private static int toFixedPoint(double value) {
		return (int) ((1 << SHIFT_BITS) * value + 0.5);
	}
}
