/*
 * Reports a security error, with either a default or a supplied message.
 */
package com.aspose.barcode.internal.exceptions;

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
