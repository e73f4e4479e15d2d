package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

/**
 * Reports, in megabytes, the size of a bitmap encoded as JPEG.
 */
public class BitmapFilter
{
	private final BitmapImage bitmap;

	public BitmapFilter(BitmapImage bitmap)
	{
		this.bitmap = bitmap;
	}

	/**
	 * Each call encodes the whole bitmap to JPEG in memory and then reports that encoded length.
	 */
	public void apply()
	{
		ByteBuffer2 memoryStream = new ByteBuffer2();
		bitmap.saveToFormat(memoryStream, ImageFormat.jpeg());
		new ImageFilter(memoryStream).apply();
	}
}
