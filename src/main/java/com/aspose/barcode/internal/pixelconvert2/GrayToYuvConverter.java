/*
 * Expands each gray byte into a Y, U, V triple whose two chroma bytes are the midpoint 0x80,
 * meaning no color.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class GrayToYuvConverter extends PixelConverter {

	public GrayToYuvConverter(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);
	}

	@Override
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight, byte[] destLine, int dstOffset, int dstBits) {
		int idx = 0;
		// Walks the whole sourceLine array from index 0 and writes from destLine index 0, without
		// using the offsets or sizes passed in, so destLine needs three times sourceLine.length
		// bytes.
		for (int i = 0; i < sourceLine.length; i++)
		{
			destLine[idx++] = sourceLine[i];  // Y color
			destLine[idx++] = (byte)0x80;     // U color
			destLine[idx++] = (byte)0x80;     // V color
		}
	}
}
