package com.aspose.barcode.internal.errors;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Thrown when an image operation cannot be completed.
 */
public class ProcessingException extends RuntimeSystemException
{
	public ProcessingException(String message)
	{
		super(message);
	}

	/**
	 * This form keeps the underlying failure alongside the message for reporting.
	 */
	public ProcessingException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
