package com.aspose.barcode.internal.imageerrors;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Thrown when an operation on an image frame fails; the cause is kept.
 */
public class ImageOperationException extends RuntimeSystemException
{
	public ImageOperationException(String message, Throwable innerException)
	{
		// The message and the cause are handed unchanged to the base exception.
		super(message, innerException);
	}
}
