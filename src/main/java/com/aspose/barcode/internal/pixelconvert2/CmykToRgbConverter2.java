/*
 * Converts four-byte CMYK pixels to three-byte RGB pixels row by row through PixelConverter's
 * convertLine hook. Each output channel depends only on its own ink channel and the K channel.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class CmykToRgbConverter2 extends PixelConverter {

	public CmykToRgbConverter2(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);
	}

	@Override
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight, byte[] destLine, int dstOffset, int dstBits) {
		this.sourceFormat.getChannelCount();
		double r, g, b, c, m, y, k;
		for (int i = 0; i < lineHeight; i++) {
			int srcIndex = srcOffset + i * this.sourceLineSize;
			int dstIndex = i * dstBits + dstOffset;
			for (int j = 0; j < lineWidth; j++) {
				// Source bytes are stored inverted, so (1 - c) equals byte/255 and red is C byte
				// times K byte divided by 255; C = 200 with K = 255 gives 200.
				c = 1.0 - (0xff & sourceLine[srcIndex++]) / 255.0;
				m = 1.0 - (0xff & sourceLine[srcIndex++]) / 255.0;
				y = 1.0 - (0xff & sourceLine[srcIndex++]) / 255.0;
				k = 1.0 - (0xff & sourceLine[srcIndex++]) / 255.0;

				r = 255 * (1 - c) * (1 - k);
				g = 255 * (1 - m) * (1 - k);
				b = 255 * (1 - y) * (1 - k);

				// Each channel is clamped to 0..255 and then truncated by the byte cast.
				destLine[dstIndex++] = (byte) MathUtil.max(0, MathUtil.min(255, r));
				destLine[dstIndex++] = (byte) MathUtil.max(0, MathUtil.min(255, g));
				destLine[dstIndex++] = (byte) MathUtil.max(0, MathUtil.min(255, b));
			}
		}

	}
}
