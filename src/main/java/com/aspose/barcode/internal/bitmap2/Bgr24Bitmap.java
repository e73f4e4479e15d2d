package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.DataBuffer;

/// <summary>
/// BGR24 bitmap wrapper.
/// </summary>
@Deprecated
public class Bgr24Bitmap extends ShortBytesEncoder {
	/// <summary>
	/// Initializes a new instance of the <see cref="Bgr24Bitmap"/> class.
	/// </summary>
	/// <param name="image">A source image.</param>
	/// <param name="region">A cropping region.</param>
	public Bgr24Bitmap(BitmapImage image, BitmapRegion region) {
		// The region is passed through unchanged; cropping is applied by the base class.
		super(image, region);
	}

	@Override
	protected void encodePixels(int[] rgbArray, byte[] buffer) {
		int i = 0;
		// Rows run to height, which toRaster also uses as the height when it sizes the buffer
		// and calls getRGB.
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				int rgb = rgbArray[(y * this.width) + x];
				int r = (rgb >> 16) & 0x000000FF;
				int g = (rgb >> 8) & 0x000000FF;
				int b = rgb & 0x000000FF;
				// Each 8-bit channel expands to the bytes toShortBytes returns, written blue,
				// green, red.
				for (byte bt : toShortBytes((byte) b)) {
					buffer[i++] = bt;}
				for (byte bt : toShortBytes((byte) g)) {
					buffer[i++] = bt;}
				for (byte bt : toShortBytes((byte) r)) {
					buffer[i++] = bt;}
			}

			// Skips the per-row gap so the next row starts at its padded position in the buffer.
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
				// Each element is read as a 16-bit sample; its low byte is written first, then its
				// high byte.
				int blue0 = dataBuffer.getElem(offset++);
				int green0 = dataBuffer.getElem(offset++);
				int red0 = dataBuffer.getElem(offset++);

				buffer[i++] = (byte) (blue0 & 0x00FF);
				buffer[i++] = (byte) ((blue0 >> 8) & 0x00FF);
				buffer[i++] = (byte) (green0 & 0x00FF);
				buffer[i++] = (byte) ((green0 >> 8) & 0x00FF);
				buffer[i++] = (byte) (red0 & 0x00FF);
				buffer[i++] = (byte) ((red0 >> 8) & 0x00FF);
			}

			// Source rows carry their own padding, which is separate from the buffer's stride.
			offset += padding;
			i += this.stride;
		}
	}
}
