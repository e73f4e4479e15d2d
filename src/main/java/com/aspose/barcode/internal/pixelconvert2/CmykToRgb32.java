/*
 * Reduces four-byte CMYK pixels to two destination bytes each, a gray level and an opaque 0xff
 * byte, inside PixelConverter's per-row convertLine hook.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class CmykToRgb32 extends PixelConverter {
	
	public CmykToRgb32(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);
	}

	@Override
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight, byte[] destLine, int dstOffset, int dstBits) {
		double r, c, m, y, k;
		double rd, gd, bd;
		for (int i = 0; i < lineHeight; i++) {
			int srcIndex = srcOffset + i * this.sourceLineSize;
			int dstIndex = i * dstBits + dstOffset;
			for (int j = 0; j < lineWidth; j++) {

				// Each channel is inverted after scaling, so (1 - c) is just the stored byte over
				// 255 and rd works out to C byte times K byte over 255; for example, C = 255 and K
				// = 128 give rd = 128.
				c = 1.0 - (0xff & sourceLine[srcIndex++]) / 255.0;
				m = 1.0 - (0xff & sourceLine[srcIndex++]) / 255.0;
				y = 1.0 - (0xff & sourceLine[srcIndex++]) / 255.0;
				k = 1.0 - (0xff & sourceLine[srcIndex++]) / 255.0;

				rd = 255 * (1 - c) * (1 - k);
				rd = MathUtil.max(0, MathUtil.min(255, rd));
				gd = 255 * (1 - m) * (1 - k);
				gd = MathUtil.max(0, MathUtil.min(255, gd));
				bd = 255 * (1 - y) * (1 - k);
				bd = MathUtil.max(0, MathUtil.min(255, bd));

				// luminance of the RGB result followed by an opaque alpha byte
				r = 0.2126 * rd + 0.7152 * gd + 0.0722 * bd;
				// The double is narrowed to int and then to byte, so fractions are truncated and a
				// gray of 255.0 is stored as 0xff.
				destLine[dstIndex++] = (byte) r;
				destLine[dstIndex++] = (byte) 0xff;

			}
		}

	}
}
