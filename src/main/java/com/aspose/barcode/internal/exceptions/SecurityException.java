package com.aspose.barcode.internal.Exceptions;

/**
 * Unchecked error reporting a security failure.
 */
public class SecurityException extends SystemException
{
	public SecurityException()
	{
		super("Security error.");
	}

	public SecurityException(String message)
	{
		super(message);

	}
}
