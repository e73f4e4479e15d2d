package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from Format24bppYCbCr to Pixel24bppBgr format.
 */
public class YCbCrToBgrConverter extends PixelConverter
{
	/**
	 * Chroma coefficients are held as integers scaled by 2^13 = 8192. For example, 1.402 becomes
	 * 11485.
	 */
	private static final int fixedPointShift = 13;
	/**
	 * Half of one fixed-point unit. Adding it before the right shift rounds to nearest instead of
	 * flooring.
	 */
	private static final int halfScale = 1 << (fixedPointShift - 1);
	private final ClampTable palette;
	private int[] redFromCr;
	private int[] blueFromCb;
	private int[] greenFromCr;
	private int[] greenFromCb;

	private static int toFixedPoint(double v) {
		return (int) (v * (1L << fixedPointShift) + 0.5);
	}

	public YCbCrToBgrConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                           Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);

		// The clamp table lets y + chroma fall outside 0..255 without a range check. The offset h
		// shifts the index into the table.
		this.palette = JpegDecoder.getClampTable();
		this.initTables();
	}

	/*
	 * Fixed-point chroma tables; index i holds the contribution of chroma value (i - 128).
	 */
	private void initTables() {
		final double cbCoefBlue = 1.772;
		final double crCoefRed = 1.402;
		final double cbCoefGreen = 0.34414;
		final double crCoefGreen = 0.71414;

		int size = 256;
		redFromCr = new int[size];
		blueFromCb = new int[size];
		greenFromCr = new int[size];
		greenFromCb = new int[size];

		int r = -128;
		for (int i = 0; i <= 255; r++, i++) {
			redFromCr[i] =
					BitMath.shiftRight(toFixedPoint(crCoefRed) * r + halfScale, fixedPointShift);
			blueFromCb[i] =
					BitMath.shiftRight(toFixedPoint(cbCoefBlue) * r + halfScale, fixedPointShift);
			// The green parts are kept unshifted and unrounded. Both are summed and shifted once
			// in convertLine, which limits rounding error.
			greenFromCr[i] = -toFixedPoint(crCoefGreen) * r;
			// rounding term is added once here, the green sum is shifted later
			greenFromCb[i] = -toFixedPoint(cbCoefGreen) * r + halfScale;
		}
	}

	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		byte[] g = palette.getTable();
		int h = palette.getOffset();

		short yy, cb, cr;
		// Each of the height rows walks convertSize packed 3-byte pixels from srcLineStart plus
		// row times sourceLineSize, and writes from destLineStart plus row times destLineSize.
		for (int y = 0; y < height; y++) {
			int destRgbPos = destLineStart + y * destLineSize;
			for (int i = srcLineStart + y * sourceLineSize, end = i + convertSize * 3; i < end; i += 3) {
				yy = (short) (((int) rawImageBytes[i]) & 0xFF);
				cb = (short) (((int) rawImageBytes[i + 1]) & 0xFF);
				cr = (short) (((int) rawImageBytes[i + 2]) & 0xFF);

				// blueFromCb is indexed by the raw Cb byte, and the table's offset of 128 centres the
				// chroma. For example, Cb=128 adds 0.
				destBytes[destRgbPos++] = g[h + yy + blueFromCb[cb]]; // blue
				destBytes[destRgbPos++] =
						g[h + yy + BitMath.shiftRight((greenFromCb[cb] + greenFromCr[cr]), fixedPointShift)]; // green
				destBytes[destRgbPos++] = g[h + yy + redFromCr[cr]]; // red
			}
		}
	}

}
