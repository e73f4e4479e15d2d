/*
 * Reports an operation that cannot be done with the given delegates; the class is final and its
 * cause constructor takes only this package's Exception type.
 */
package com.aspose.barcode.internal.exceptions;

public final class MulticastNotSupportedException extends SystemException
{
	public MulticastNotSupportedException()
	{
		super("This operation cannot be performed with the specified delagates.");
	}

	public MulticastNotSupportedException(String message)
	{
		super(message);
	}

	public MulticastNotSupportedException(String message, Exception inner)
	{
		super(message, inner);
	}
}
