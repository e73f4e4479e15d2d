/*
 * Keeps a whole BitmapImage locked while its pixels are edited as a managed byte array. The
 * constructor locks the image and copies stride*height bytes out. Callers change or replace the
 * array, flush copies it back into the locked buffer and returns the image, and close unlocks it,
 * so flush must come before close for edits to take effect.
 */
package com.aspose.barcode.internal.imagefilter;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.marshal.Marshal;

class LockedBitmap implements CloseableIterator
{
	private BitmapImage image;
	private ImageBuffer raster;
	private PixelBuffer data;
	private int length;
	private byte[] bytes;

	public final int getStride()
	{
		return raster.getStride();
	}

	public LockedBitmap(BitmapImage image)
	{
		this.image = image;
		raster = this.image.lockBits(new Bounds(0, 0, this.image.getWidth(), this.image.getHeight()), 3, 2498570);
		data = raster.getScan0();
		length = getStride() * this.image.getHeight();

		bytes = new byte[length];
		Marshal.copyFromPointer(data, bytes, 0, length);
	}

	public final byte[] getBytes()
	{
		return bytes;
	}

	/**
	 * The replacement array must hold at least stride*height bytes, because flush copies that
	 * many.
	 */
	public final void setBytes(byte[] value)
	{
		bytes = value;
	}

	public final BitmapImage flush()
	{
		Marshal.copyToPointer(bytes, 0, data, length);
		return image;
	}

	@Override
	public final void close()
	{
		image.unlockBits(raster);
	}

	public final int getWidth()
	{
		return raster.getWidth();
	}

	public final int getHeight()
	{
		return raster.getHeight();
	}
}
