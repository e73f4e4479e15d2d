/*
 * Reports a synchronization call made outside a synchronized block, with a default message and
 * constructors passing message and cause to SystemException.
 */
package com.aspose.barcode.internal.exceptions;

public class SynchronizationLockException extends SystemException
{
	public SynchronizationLockException()
	{
		super(
				"Object synchronization method was called from an unsynchronized block of code.");
	}

	public SynchronizationLockException(String message)
	{
		super(message);
	}

	public SynchronizationLockException(String message, Throwable inner)
	{
		super(message, inner);
	}
}
