/*
 * Base of this package's I/O exceptions. It extends SystemException with a default message, and
 * the file, directory and drive exceptions here derive from it.
 */
package com.aspose.barcode.internal.exceptions;

public class IOException extends SystemException
{
	public IOException()
	{
		super("I/O error occurred.");
	}

	public IOException(String message)
	{
		super(message);
	}

	public IOException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
