/*
 * Reorders four-byte pixels row by row: the first and third bytes of each pixel trade places while
 * the second and fourth keep theirs, so a B, G, R, A pixel comes out as R, G, B, A.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class BgraSwapConverter extends PixelConverter {

	public BgraSwapConverter(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);
	}
        
        private static final int bytesPerPixel = 4;

	@Override
        
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight,
			byte[] destLine, int dstOffset, int dstBits) {

		// Rows are addressed independently: the source row starts at srcOffset plus i times
		// sourceLineSize and the destination row at dstOffset plus i times dstBits. All four bytes
		// of a pixel are read before any of them is written.
		for (int i = 0; i < lineHeight; i++) {
			int srcIndex = srcOffset + i * this.sourceLineSize;
			int dstIndex = i * dstBits + dstOffset;
			for (int j = 0; j < lineWidth; j++) {
				byte b = sourceLine[srcIndex++];
                                byte g = sourceLine[srcIndex++];
                                byte r = sourceLine[srcIndex++];
                                byte a = sourceLine[srcIndex++];
                                destLine[dstIndex++] = r;
                                destLine[dstIndex++] = g;
                                destLine[dstIndex++] = b;
                                destLine[dstIndex++] = a;

			}
		}
	}           

}
