/*
 * Reports a thread state error with a default message; the cause constructor accepts only this
 * package's Exception type.
 */
package com.aspose.barcode.internal.exceptions;

public class ThreadStateException extends SystemException
{
	public ThreadStateException()
	{
		super("Thread State Error");
	}

	public ThreadStateException(String message)
	{
		super(message);
	}

	public ThreadStateException(String message, Exception innerException)
	{
		super(message, innerException);
	}
}
