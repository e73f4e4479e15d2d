/*
 * Packs four-byte pixels into 16-bit 5-5-5 values, written as two bytes per pixel with the low
 * byte first, and discards the fourth source byte.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class RgbaToRgb555 extends PixelConverter {

	public RgbaToRgb555(int width, int height, int destinationLineSize, PixelFormat sourceFormat, Rectangle2 lineRect,
			PixelFormat destinationFormat, int sourceLineSize) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);
	}
        
        private static final int channelMask = (1 << 5) - 1;
        private static final int bytesPerPixel = 4;

	@Override
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight,
			byte[] destLine, int dstOffset, int dstBits) {
                // Dividing by 255/31 and adding 0.5 rounds each channel to 0..31; for example, 64
                // gives 7.78 + 0.5, which truncates to 8. The mask keeps each result to 5 bits.
                double shift = 255.0 / channelMask;
		for (int i = 0; i < lineHeight; i++) {
			int dstIndex = i * dstBits + dstOffset;
                        int srcIndex = srcOffset + i * this.sourceLineSize;
			for (int j = 0; j < lineWidth; j++) {
				byte r = sourceLine[srcIndex++];
                                byte g = sourceLine[srcIndex++];
                                byte b = sourceLine[srcIndex++];
                                // alpha is skipped
                                srcIndex++;
                                // The third source byte fills bits 0-4, the second bits 5-9 and
                                // the first bits 10-14; bit 15 stays zero, so value never exceeds
                                // 0x7FFF.
                                int value = channelMask &(int)((0xFF &b)/shift+0.5);
                                value |= (channelMask &(int)((0xFF &g)/shift+0.5)) << (1 * 5);
                                value |= (channelMask &(int)((0xFF &r)/shift+0.5)) << (2 * 5);
                                // The low byte goes first, so 0x7FFF is written as 0xFF and then
                                // 0x7F.
                                destLine[dstIndex++] = (byte)(value & 255);
                                destLine[dstIndex++] = (byte)((value & 0xff00)>>8);
                                
                                
			}
		}
	}    
}
