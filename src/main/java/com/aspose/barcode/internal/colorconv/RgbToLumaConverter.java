/*
 * Converts RGB pixels to 8-bit grayscale as a ScanEncoder stage that writes to a RasterPainter.
 * Both conversion paths look up each channel in a precomputed fixed-point table, add the three
 * terms and shift right by SHIFT to get the luma byte. The table is filled once in a static
 * initializer, before any conversion runs.
 */
package com.aspose.barcode.internal.colorconv;

import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.jpeg11.ScanEncoder;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.util.BitUtil;

public class RgbToLumaConverter extends ScanEncoder {
	public RgbToLumaConverter(RasterPainter output) {
		super.output = output;
		super.format = PixelFormat.getGrayscale();
	}

	@Override
	protected void encodeBlock(byte[] input, byte[] result) {
		int resultIndex = 0;
		int[] tab0 = LUMA_TABLE;
		for (int i = 0; i < input.length; i += 3) {
			// (Y = 0.299 * R + 0.587 * G + 0.114 * B)
			byte red = input[i + 0];
			byte green = input[i + 1];
			byte blue = input[i + 2];

			// Masking with 0xff turns the signed byte into an index from 0 to 255 within each
			// 256-entry segment.
			int Y_r = tab0[Y_R_OFFSET + (red & 0xff)];
			int Y_g = tab0[Y_G_OFFSET + (green & 0xff)];
			int Y_b = tab0[Y_B_OFFSET + (blue & 0xff)];
			result[resultIndex++] = (byte) ((Y_r + Y_g + Y_b) >> SHIFT);
		}
	}

	@Override
	protected byte[] prepareSamples(int[] samples) {
		int resultIndex = 0;
		byte[] result = new byte[samples.length];
		int[] tab0 = LUMA_TABLE;
		for (int i = 0; i < samples.length; i++) {
			// (Y = 0.299 * R + 0.587 * G + 0.114 * B)
			int sample = samples[i];
			int Y_r = tab0[Y_R_OFFSET + ((byte) ((sample >> 16) & 0xFF) & 0xff)];
			int Y_g = tab0[Y_G_OFFSET + ((byte) ((sample >> 8) & 0xFF) & 0xff)];
			int Y_b = tab0[Y_B_OFFSET + ((byte) (sample & 0xFF) & 0xff)];
			result[resultIndex++] = (byte) ((Y_r + Y_g + Y_b) >> SHIFT);
		}
		return result;
	}

	// (Y = 0.299 * R + 0.587 * G + 0.114 * B)
	// Cb = 128 - 0.16874 * R - 0.33126 * G + 0.5 * B
	// Cr = 128 + 0.5 * R - 0.41869 * G - 0.08131 * B
	private static final int SHIFT = 16;
	/**
	 * Half of 1 << 16, that is 32768; adding it before the 16-bit shift rounds to nearest instead
	 * of truncating.
	 */
	private static final int ROUNDING = (1 << (SHIFT - 1));
	private static final int Y_R_OFFSET = 0;
	private static final int Y_G_OFFSET = 256;
	private static final int Y_B_OFFSET = 512;
	private static final int CB_R_OFFSET = 768;
	private static final int CB_G_OFFSET = 1024;
	// also serves as the Cr red term, since both coefficients are 0.5
	private static final int CB_B_OFFSET = 1280;
	private static final int CHROMA_BIAS = (128 << SHIFT);
	private static final int CR_G_OFFSET = 1536;
	private static final int CR_B_OFFSET = 1792;
	private static final int TABLE_SIZE = 2048;
	/**
	 * Eight segments of 256 entries, one per coefficient, addressed by the offsets above.
	 */
	private static final int[] LUMA_TABLE = new int[TABLE_SIZE];

	static {
		for (int i = 0; i <= 255; i++) {
			LUMA_TABLE[Y_R_OFFSET + i] = toFixedPoint(0.299) * i;
			LUMA_TABLE[Y_G_OFFSET + i] = toFixedPoint(0.587) * i;
			// ROUNDING is stored only in the blue segment, so each pixel's sum includes it exactly
			// once.
			LUMA_TABLE[Y_B_OFFSET + i] = toFixedPoint(0.114) * i + ROUNDING;
			LUMA_TABLE[CB_R_OFFSET + i] = (-toFixedPoint(0.16874)) * i;
			LUMA_TABLE[CB_G_OFFSET + i] = (-toFixedPoint(0.33126)) * i;
			LUMA_TABLE[CB_B_OFFSET + i] = toFixedPoint(0.5) * i + CHROMA_BIAS + ROUNDING - 1;
			LUMA_TABLE[CR_G_OFFSET + i] = (-toFixedPoint(0.41869)) * i;
			LUMA_TABLE[CR_B_OFFSET + i] = (-toFixedPoint(0.08131)) * i;
		}
	}

	private static int toFixedPoint(double value) {
		// Scales the coefficient by 1 << 16 and passes it through BitUtil.roundShift; the table
		// multiplies the returned int by each channel value.
		return BitUtil.roundShift(value * (1 << 16) + 0.5, 14);
	}

}
