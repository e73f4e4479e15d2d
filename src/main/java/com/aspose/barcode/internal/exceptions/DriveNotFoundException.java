/*
 * Reports an unavailable drive as a subtype of this package's IOException, so I/O handlers also
 * catch it; constructors pass message and cause up.
 */
package com.aspose.barcode.internal.exceptions;

public class DriveNotFoundException extends IOException
{

	public DriveNotFoundException()
	{
		super("Attempted to access a drive that is not available.");
	}

	public DriveNotFoundException(String message)
	{
		super(message);
	}

	public DriveNotFoundException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
