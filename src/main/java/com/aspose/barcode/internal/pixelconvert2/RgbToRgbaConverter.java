/*
 * Expands packed 3-byte R, G, B pixels into 4-byte R, G, B, A pixels with alpha always 255,
 * filling one band of rows per convertLine call.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class RgbToRgbaConverter extends PixelConverter {
	/**
	 * Stride between source pixels, used by convertLine in place of the sourcePixelBytes
	 * constructor argument.
	 */
	private final static int pixelBytes = 3;
	
	
	public RgbToRgbaConverter(int sourceWidth, int sourceHeight, int sourcePixelBytes, PixelFormat sourceFormat,
			Rectangle2 sourceRectangle, PixelFormat destinationFormat, int destinationPixelBytes) {
		super(sourceWidth, sourceHeight, sourcePixelBytes, sourceFormat, sourceRectangle.copy(), destinationFormat, destinationPixelBytes);
	}
	
	@Override
	protected void convertLine(byte[] source, int sourceOffset, int x, int width, int linesPerBand, byte[] destinationSamples, int destinationOffset, int destinationScanLineSize)
	{
			for (int ty = 0; ty < linesPerBand; ty++)
			{
				int sourcePos = sourceOffset + sourceLineSize * ty;
				// Each destination row starts at its own scan-line offset and advances four bytes
				// per pixel, so a width of 10 writes 40 bytes.
				int destPos = destinationOffset + ty * destinationScanLineSize;

				for (int tx = 0; tx < width; tx++)
				{
					int sourcePxPos = sourcePos + pixelBytes * tx;
					byte r = source[sourcePxPos++];
					byte g = source[sourcePxPos++];
					byte b = source[sourcePxPos];
					// The cast stores -1 in Java, which is the byte 0xFF, so every pixel is fully
					// opaque.
					byte a = (byte) 255;

					destinationSamples[destPos++] = r;
					destinationSamples[destPos++] = g;
					destinationSamples[destPos++] = b;
					destinationSamples[destPos++] = a;
				}
			}
	}
}
