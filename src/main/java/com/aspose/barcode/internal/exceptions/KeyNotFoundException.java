/*
 * Reports a lookup key missing from a dictionary, with a default message and constructors passing
 * message and cause to SystemException.
 */
package com.aspose.barcode.internal.exceptions;

public class KeyNotFoundException extends SystemException
{

	public KeyNotFoundException()
	{
		super("The given key was not present in the dictionary.");
	}

	public KeyNotFoundException(String message)
	{
		super(message);
	}

	public KeyNotFoundException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
