/*
 * Extends the platform ClassCastException, so ordinary cast handlers catch it. The parent has no
 * cause constructor, so the cause is attached with initCause and returned by getInnerException.
 */
package com.aspose.barcode.internal.exceptions;

public class InvalidCastException extends ClassCastException
{
	public InvalidCastException()
	{
		super("Specified cast is not valid.");
	}

	public InvalidCastException(String message)
	{
		super(message);
	}

	public InvalidCastException(String message, Throwable inner)
	{
		super(message);
		super.initCause(inner);
	}

	public Throwable getInnerException()
	{
		return this.getCause();
	}
}
