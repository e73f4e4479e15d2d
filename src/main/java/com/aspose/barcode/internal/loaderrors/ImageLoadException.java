/*
 * Runtime exception for failed image loads, carrying a message and optionally the underlying
 * cause.
 */
package com.aspose.barcode.internal.loaderrors;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class ImageLoadException extends RuntimeSystemException
{
	public ImageLoadException(String message)
	{
		super(message);
	}

	public ImageLoadException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
