/*
 * Turns a cropped image region into a byte buffer holding, for each pixel, blue, green, red and an
 * alpha value in that order. toRaster in the base class picks one of two paths. encodePixels works
 * from packed 32-bit colour integers. readDataBuffer copies the raster's data buffer elements
 * directly. Both paths start at buffer index zero and skip stride bytes after each row.
 */
package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.DataBuffer;

/// <summary>
/// ARGB32 bitmap.
/// </summary>
@Deprecated
public class Argb32Bitmap extends ShortBytesEncoder {
	protected Argb32Bitmap(BitmapImage image, BitmapRegion region) {
		super(image, region);

	}

	@Override
	protected void encodePixels(int[] rgbArray, byte[] buffer) {
		int i = 0;
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				int rgb = rgbArray[(y * this.width) + x];
				int a = (rgb >> 24) & 0x000000FF;
				int r = (rgb >> 16) & 0x000000FF;
				int g = (rgb >> 8) & 0x000000FF;
				int b = rgb & 0x000000FF;
				for (byte bt : toShortBytes((byte) b)) {
					buffer[i++] = bt;}
				for (byte bt : toShortBytes((byte) g)) {
					buffer[i++] = bt;}
				for (byte bt : toShortBytes((byte) r)) {
					buffer[i++] = bt;}
				// Alpha is scaled by 32 and split by 255: a = 128 gives value 4096, so the bytes
				// are 4096 % 255 = 16 and 4096 / 255 = 16, while a = 255 gives 8160, so 0 and 32.
				int value = (a & 0x000000FF) << 5;
			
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
				// Each pixel takes four consecutive elements, read as red, green, blue, alpha and
				// written as blue, green, red, alpha, each low byte then high byte.
				int red0 = dataBuffer.getElem(offset++);
				int green0 = dataBuffer.getElem(offset++);
				int blue0 = dataBuffer.getElem(offset++);
				int alpha0 = dataBuffer.getElem(offset++);

				buffer[i++] = (byte)(blue0 & 0x00FF);
				buffer[i++] = (byte)((blue0 >> 8) & 0x00FF);
				buffer[i++] = (byte)(green0 & 0x00FF);
				buffer[i++] = (byte)((green0 >> 8) & 0x00FF);
				buffer[i++] = (byte)(red0 & 0x00FF);
				buffer[i++] = (byte)((red0 >> 8) & 0x00FF);
				buffer[i++] = (byte)(alpha0 & 0x00FF);
				buffer[i++] = (byte)((alpha0 >> 8) & 0x00FF);
			}

			offset += padding;
			i += this.stride;
		}
	}
}
