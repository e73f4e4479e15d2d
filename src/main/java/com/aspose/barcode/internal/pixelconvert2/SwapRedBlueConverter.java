/*
 * Exchanges the first and third bytes of each three-byte pixel, turning R, G, B rows into B, G, R
 * rows and back, inside PixelConverter's per-row convertLine hook.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class SwapRedBlueConverter extends PixelConverter {

	public SwapRedBlueConverter(int width, int height, int destinationLineSize, PixelFormat sourceFormat,
			Rectangle2 lineRect, PixelFormat destinationFormat, int sourceLineSize) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);
	}
        
        private static final int bytesPerPixel = 3;

	@Override
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight,
			byte[] destLine, int dstOffset, int dstBits) {
		// Source rows are sourceLineSize bytes apart and destination rows dstBits bytes apart, and
		// within a row pixels follow every three bytes. Each pixel is read completely before it is
		// written.
		for (int i = 0; i < lineHeight; i++) {
			int dstIndex = i * dstBits + dstOffset;
                        int srcIndex = srcOffset + i * this.sourceLineSize;
			for (int j = 0; j < lineWidth; j++) {
                                byte r = sourceLine[srcIndex++];
                                byte g = sourceLine[srcIndex++];
                                byte b = sourceLine[srcIndex++];                                
				destLine[dstIndex++] = b;
                                destLine[dstIndex++] = g;
                                destLine[dstIndex++] = r;                                
                                
			}
		}
	}

}
