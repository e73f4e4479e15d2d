package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Reports, in megabytes, the size of an image handed to recognition, once it has been taken in;
 * the whole image is counted whatever regions are read from it.
 */
public class ImageGuard
{
	private final BitmapImage bitmap;

	public ImageGuard(BitmapImage bitmap)
	{
		this.bitmap = bitmap;
	}

	/**
	 * The region is not kept; release still encodes and reports the whole bitmap.
	 */
	public ImageGuard(BitmapImage bitmap, Bounds region)
	{
		this(bitmap);
	}

	public ImageGuard(BitmapImage bitmap, Bounds[] regions)
	{
		this(bitmap);
	}

	/**
	 * Each call encodes and reports again.
	 */
	public void release()
	{
		new BitmapFilter(bitmap).apply();
	}
}
