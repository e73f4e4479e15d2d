/*
 * Reports a missing directory as a subtype of this package's IOException, so handlers of that type
 * also catch it; constructors only pass message and cause up.
 */
package com.aspose.barcode.internal.exceptions;

public class DirectoryNotFoundException extends IOException
{
	public DirectoryNotFoundException()
	{
		super("Attempted to access a path that is not on the disk.");
	}

	public DirectoryNotFoundException(String message)
	{
		super(message);
	}

	public DirectoryNotFoundException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
