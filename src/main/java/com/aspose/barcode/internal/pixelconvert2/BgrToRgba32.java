/*
 * Expands rows of three-byte pixels into four-byte pixels inside PixelConverter's per-row
 * convertLine hook. Each source pixel's three bytes are copied in the order they are read, then an
 * opaque 0xff byte is appended.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class BgrToRgba32 extends PixelConverter {

	public BgrToRgba32(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);
	}
        
        private static final int bytesPerPixel = 3;

	@Override
        
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight,
			byte[] destLine, int dstOffset, int dstBits) {

		// Each of the lineHeight rows starts sourceLineSize bytes after the previous one in the
		// source and dstBits bytes after it in the destination, so dstBits acts as a byte stride
		// here and any padding at row ends is skipped.
		for (int i = 0; i < lineHeight; i++) {
			int srcIndex = srcOffset + i * this.sourceLineSize;
			int dstIndex = i * dstBits + dstOffset;
			for (int j = 0; j < lineWidth; j++) {
				byte b = sourceLine[srcIndex++];
                                byte g = sourceLine[srcIndex++];
                                byte r = sourceLine[srcIndex++];
                                destLine[dstIndex++] = b;
                                destLine[dstIndex++] = g;
                                destLine[dstIndex++] = r;
                                destLine[dstIndex++] = (byte)0xff;

			}
		}
	} 

}
