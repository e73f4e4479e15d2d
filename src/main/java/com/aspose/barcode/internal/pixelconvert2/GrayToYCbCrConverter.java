package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/*
 * Converter for pixels from 16bpp grayscale to Pixel24bppYCbCr format.
 */
public class GrayToYCbCrConverter extends PixelConverter
{
	public GrayToYCbCrConverter(int sourceWidth, int sourceHeight, int sourceLineSize, PixelFormat sourceFormat,
	                            Rectangle2 rect, PixelFormat destFormat, int destLineSize) {
		super(sourceWidth, sourceHeight, sourceLineSize, sourceFormat, rect.copy(), destFormat, destLineSize);
	}

	/*
	 * Y -> YCbCr
	 */
	@Override
	protected void convertLine(byte[] rawImageBytes, int srcLineStart, int srcY, int convertSize, int height,
	                           byte[] destBytes, int destLineStart, int destLineSize) {
		// Each gray sample expands to three output bytes.
		int destBytesPerPixel = 3;

		int destPos = 0;

		// Walks the entire source array as 2-byte samples, keeping the first byte. Output starts
		// at index 0 regardless of destLineStart.
		for (int x = 0; x < rawImageBytes.length; x += 2) {
			byte b = rawImageBytes[x]; // get first byte in 16-bit array
			// Cb = Cr = -128 as signed byte (neutral chroma)
			destBytes[destPos] = b;
			// (byte)-128 is 0x80, which is 128 unsigned: the neutral chroma value.
			destBytes[destPos + 1] = (byte) -128;
			destBytes[destPos + 2] = (byte) -128;
			destPos += destBytesPerPixel;
		}
	}
}
