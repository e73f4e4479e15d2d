/*
 * Exception for an operation that cannot run with the given delegates; its cause must be a
 * RuntimeSystemException.
 */
package com.aspose.barcode.internal.exceptions3;

public final class InvalidDelegateException extends SystemException
{
	public InvalidDelegateException()
	{
		super("This operation cannot be performed with the specified delagates.");
	}

	public InvalidDelegateException(String message)
	{
		super(message);
	}

	public InvalidDelegateException(String s, RuntimeSystemException innerException)
	{
		super(s, innerException);
	}
}
