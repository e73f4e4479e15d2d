/*
 * Reports an interrupted thread with a default message; the cause constructor accepts only this
 * package's Exception type.
 */
package com.aspose.barcode.internal.exceptions;

public class ThreadInterruptedException extends SystemException
{
	public ThreadInterruptedException()
	{
		super("Thread interrupted");
	}

	public ThreadInterruptedException(String message)
	{
		super(message);
	}

	public ThreadInterruptedException(String message, Exception innerException)
	{
		super(message, innerException);
	}
}
