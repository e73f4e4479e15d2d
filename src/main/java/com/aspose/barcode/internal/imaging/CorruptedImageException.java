/*
 * An image-load exception that carries only a message and no cause.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.loaderrors.ImageLoadException;

public class CorruptedImageException extends ImageLoadException
{
	public CorruptedImageException(String message)
	{
		super(message);
	}
}
