/*
 * Base for bitmap wrappers that turn a region of a BitmapImage into an ImageBuffer. toRaster
 * validates the format and allocates the output, then hands filling to a subclass. The subclass
 * either copies the raster data directly or encodes packed colour integers fetched for the region.
 */
package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.pixelwriter.PixelDataSource;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster.RasterConverter;

public abstract class PixelBitmapBase extends RasterConverter implements PixelDataSource {
	protected PixelBitmapBase(BitmapImage image, BitmapRegion region) {
		super(image, region);
	}

	@Override
	public ImageBuffer toRaster(boolean bufferMode) {
		this.checkFormat();
		// The buffer holds paddedWidth bytes per row over height rows, and is zero-filled
		// until written.
		byte[] buffer = new byte[this.paddedWidth * this.height];
		// When bufferMode is true, no pixels are read and the returned buffer stays all zeros.
		if (!bufferMode) {
			if (this.getSourceType() == this.getTop()) {
				this.readDataBuffer(buffer);
			} else {
				// The last argument is this.width, the row length that subclasses assume when they
				// index rgbArray at y * width + x.
				int[] rgbArray = this.getImage().getRGB(this.offsetX, this.offsetY, this.width, this.height, null, 0, this.width);
				this.encodePixels(rgbArray, buffer);
			}
		}

		return new ImageBuffer(this.width, this.height, this.getTop(), this.paddedWidth, 0, buffer);
	}

	protected abstract void encodePixels(int[] rgbArray, byte[] buffer);

	protected abstract void readDataBuffer(byte[] buffer);

	/**
	 * Rejects three cases with ArgumentException; a getLeft() value of 4 fails whatever getTop()
	 * returns.
	 */
	protected void checkFormat() {
		int type = this.getTop();
		if ((type == 1052676) && (this.getSourceType() != 1052676) && this.hasAlphaBit(this.getLeft())) {
			throw new ArgumentException("Parameter 'format' is not valid");
		} else if (this.getLeft() == 4) {
			throw new ArgumentException("Parameter 'format' is not valid");
		} else if ((type == 131072) || (type == 2097152) || (type == 262144) || (type == 0) || (type == 1048576) || (type == 65536) || (type == 15) || (type == 524288)) {
			throw new ArgumentException("Parameter 'format' is not valid");
		}
	}
}
