/*
 * Converts packed RGB pixels to three bytes each, in the order Y, Cb, Cr, with the coefficients
 * held in 16-bit fixed point. The constructor builds a 2048-entry table of products per channel
 * value, in 256-entry bands chosen by the offset constants. packPixels sums three lookups per
 * component and shifts each sum right by 16.
 */
package com.aspose.barcode.internal.colorconvert;

import com.aspose.barcode.internal.jpeg6.ColorModeEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class RgbToYCbCrConverter extends ColorModeEncoder {
	private static final int SHIFT_BITS = 16;

	/**
	 * CB_B_OFFSET and CR_R_OFFSET are both 1280, so the blue term of Cb and the red term of Cr
	 * read the single band written at CR_R_OFFSET. This works only because both coefficients are
	 * +0.5.
	 */
	private static final int CB_B_OFFSET = 4 * 320;
	private static final int CR_B_OFFSET = 7 * 256;
	private static final int Y_B_OFFSET = 2 * 256;
	private static final int ROUNDING_BIAS = 0x800000;
	private static final int CB_G_OFFSET = 4 * 256;
	private static final int CR_G_OFFSET = 6 * 256;
	private static final int Y_G_OFFSET = 256;
	private static final int HALF_OFFSET = 1 << 15;
	private static final int CB_R_OFFSET = 3 * 256;
	private static final int CR_R_OFFSET = 5 * 256;
	private static final int Y_R_OFFSET = 0;

	private static final int TABLE_SIZE = 0x800;
	private final int[] lookupTable;

	public RgbToYCbCrConverter(TileProcessor encoder) {
		this.encoder = encoder;
		this.pixelFormat = PixelFormat.yCbCr();
		// fixed-point products of every channel value with the YCbCr coefficients
		lookupTable = new int[TABLE_SIZE];
		for (int i = 0; i <= 255; i++) {
			lookupTable[i + Y_R_OFFSET] = toFixedPoint(0.299) * i;
			lookupTable[i + Y_G_OFFSET] = toFixedPoint(0.587) * i;
			lookupTable[i + Y_B_OFFSET] = toFixedPoint(0.114) * i + HALF_OFFSET;
			lookupTable[i + CB_R_OFFSET] = -toFixedPoint(0.16874) * i;
			lookupTable[i + CB_G_OFFSET] = -toFixedPoint(0.33126) * i;
			// ROUNDING_BIAS is 128 << 16 and centres Cb and Cr on 128, while HALF_OFFSET - 1
			// rounds them. In each chroma row the fixed-point coefficients sum to zero, so gray
			// 128,128,128 gives Cb = Cr = 128.
			lookupTable[i + CR_R_OFFSET] =
					toFixedPoint(0.5) * i + ROUNDING_BIAS + HALF_OFFSET - 1;
			lookupTable[i + CR_G_OFFSET] = -toFixedPoint(0.41869) * i;
			lookupTable[i + CR_B_OFFSET] = -toFixedPoint(0.08131) * i;
		}
	}

	@Override
	protected void packPixels(int[] pixels, byte[] resultPixels) {
		// The output must hold exactly three bytes per pixel; any other length is rejected before
		// anything is written.
		if (pixels.length * 3 != resultPixels.length) {
			throw new IllegalArgumentException("Cannot convert colors.");
		}
		int index = 0;
		for (int pixel : pixels) {
			byte r = (byte) (pixel >> 16 & 0xff);
			byte g = (byte) (pixel >> 8 & 0xff);
			byte b = (byte) (pixel & 0xff);

			resultPixels[index++] = (byte) ((lookupTable[(r & 0xff) + Y_R_OFFSET] +
					lookupTable[(g & 0xff) + Y_G_OFFSET] +
					lookupTable[(b & 0xff) + Y_B_OFFSET]) >> SHIFT_BITS);

			resultPixels[index++] = (byte) ((lookupTable[(r & 0xff) + CB_R_OFFSET] +
					lookupTable[(g & 0xff) + CB_G_OFFSET] +
					lookupTable[(b & 0xff) + CB_B_OFFSET]) >> SHIFT_BITS);

			resultPixels[index++] = (byte) ((lookupTable[(r & 0xff) + CR_R_OFFSET] +
					lookupTable[(g & 0xff) + CR_G_OFFSET] +
					lookupTable[(b & 0xff) + CR_B_OFFSET]) >> SHIFT_BITS);
		}
	}

	private static int toFixedPoint(double value) {
		return (int) ((1 << SHIFT_BITS) * value + 0.5);
	}
}
