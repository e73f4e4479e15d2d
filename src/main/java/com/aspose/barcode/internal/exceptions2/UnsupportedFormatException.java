package com.aspose.barcode.internal.exceptions2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Runtime exception for an image format or format variant that is not supported.
 */
public class UnsupportedFormatException extends RuntimeSystemException
{
	public UnsupportedFormatException()
	{
	}

	public UnsupportedFormatException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
