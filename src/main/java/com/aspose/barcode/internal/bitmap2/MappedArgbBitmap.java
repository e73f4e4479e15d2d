/*
 * Produces the same per-pixel blue, green, red, alpha byte layout as Argb32Bitmap. When encoding
 * from packed colour integers, each colour channel is first looked up in a shared table indexed by
 * that channel together with the pixel's alpha. The raw data-buffer path does no lookup: it reads
 * four elements per pixel and only reorders them. Both paths start at buffer index zero and
 * advance by stride after each row.
 */
package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.DataBuffer;

/// <summary>
/// ARGB bitmap wrapper that maps colour channels through a lookup table.
/// </summary>
@Deprecated
public class MappedArgbBitmap extends ShortBytesEncoder {
	protected MappedArgbBitmap(BitmapImage image, BitmapRegion region) {
		super(image, region);
	}

	@Override
	protected void encodePixels(int[] rgbArray, byte[] buffer) {
		int i = 0;
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				int rgb = rgbArray[(y * this.width) + x];
				int alpha = (rgb >> 24) & 0x000000FF;
				int red = (rgb >> 16) & 0x000000FF;
				int green = (rgb >> 8) & 0x000000FF;
				int blue = rgb & 0x000000FF;
				// The index is channel * 256 + alpha, because & binds tighter than |; blue 200
				// with alpha 128 gives 200 * 256 + 128 = 51328, and the largest possible index is
				// 65535.
				int map0 = JavaImageHelper.getMap8to64p()[((blue & 0x000000FF) << 8) | alpha & 0x0FFFF];
				// Lookup results are written low byte first, the order used in readDataBuffer.
				int bh = (map0 >> 8) & 0x00FF;
				int bl = map0 & 0x00FF;
				buffer[i++] = (byte) bl;
				buffer[i++] = (byte) bh;
				int map1 = JavaImageHelper.getMap8to64p()[((green & 0x000000FF) << 8) | alpha & 0x0FFFF];
				int gh = (map1 >> 8) & 0x00FF;
				int gl = map1 & 0x00FF;
				buffer[i++] = (byte) gl;
				buffer[i++] = (byte) gh;
				int map2 = JavaImageHelper.getMap8to64p()[((red & 0x000000FF) << 8) | alpha & 0x0FFFF];
				int rh = (map2 >> 8) & 0x00FF;
				int rl = map2 & 0x00FF;
				buffer[i++] = (byte) rl;
				buffer[i++] = (byte) rh;
				// Alpha is not mapped; it is scaled by 32 and split by 255, so alpha 255 gives
				// value 8160 and the bytes 0 and 32.
				int value = (alpha & 0x000000FF) << 5;
				buffer[i++] = (byte) (value % 255);
				buffer[i++] = (byte) ((value / 255) & 0x000000FF);
			}

			i += this.stride;
		}
	}

	@Override
	protected void readDataBuffer(byte[] buffer) {
		DataBuffer dataBuffer = this.getDataBuffer2();
		int offset = this.getDataOffset();
		int padding = this.getRowPadding();
		int i = 0;
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				int red0 = dataBuffer.getElem(offset++);
				int green0 = dataBuffer.getElem(offset++);
				int blue0 = dataBuffer.getElem(offset++);
				int alpha0 = dataBuffer.getElem(offset++);
				buffer[i++] = (byte) (blue0 & 0x00FF);
				buffer[i++] = (byte) ((blue0 >> 8) & 0x00FF);
				buffer[i++] = (byte) (green0 & 0x00FF);
				buffer[i++] = (byte) ((green0 >> 8) & 0x00FF);
				buffer[i++] = (byte) (red0 & 0x00FF);
				buffer[i++] = (byte) ((red0 >> 8) & 0x00FF);
				buffer[i++] = (byte) (alpha0 & 0x00FF);
				buffer[i++] = (byte) ((alpha0 >> 8) & 0x00FF);
			}

			offset += padding;
			i += this.stride;
		}
	}
}
