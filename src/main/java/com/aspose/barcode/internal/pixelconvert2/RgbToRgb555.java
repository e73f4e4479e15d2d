/*
 * Packs three-byte pixels into 16-bit 5-5-5 values, written as two bytes per pixel with the low
 * byte first, inside PixelConverter's per-row convertLine hook.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class RgbToRgb555 extends PixelConverter {

	public RgbToRgb555(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);
	}
        
        private static final int channelMask = (1 << 5) - 1;
        private static final int bytesPerPixel = 3;

	@Override
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight,
			byte[] destLine, int dstOffset, int dstBits) {
                // shift is 255/31, about 8.226, the width of one 5-bit step; dividing by it and
                // adding 0.5 rounds to 0..31, so 128 becomes 16 and 255 becomes 31.
                double shift = 255.0 / channelMask;
		for (int i = 0; i < lineHeight; i++) {
			int rowOffset = srcOffset + i * this.sourceLineSize;
			int dstIndex = i * dstBits + dstOffset;
			for (int j = 0; j < lineWidth; j++) {
                                // Each pixel's position is derived from j and the fixed 3-byte
                                // pixel size; sourceLineSize only sets where each row starts.
                                int srcIndex = rowOffset + j * bytesPerPixel;
				byte r = sourceLine[srcIndex++];
                                byte g = sourceLine[srcIndex++];
                                byte b = sourceLine[srcIndex++];
                                // The third source byte fills bits 0-4, the second bits 5-9 and
                                // the first bits 10-14, and bit 15 stays zero.
                                int value = channelMask &(int)((0xFF &b)/shift+0.5);
                                value |= (channelMask &(int)((0xFF &g)/shift+0.5)) << (1 * 5);
                                value |= (channelMask &(int)((0xFF &r)/shift+0.5)) << (2 * 5);
                                destLine[dstIndex++] = (byte)(value & 255);
                                destLine[dstIndex++] = (byte)((value & 0xff00)>>8);
                                
                                
			}
		}
	}    
}
