/*
 * Extends the platform OutOfMemoryError, so it is an Error that handlers for Exception do not
 * catch. The cause is attached with initCause and exposed through getInnerException.
 */
package com.aspose.barcode.internal.exceptions;

public class OutOfMemoryException extends OutOfMemoryError
{
	private static final long serialVersionUID = 1L;

	public OutOfMemoryException()
	{
		super(
				"There was not enough memory to continue the execution of the program");
	}

	public OutOfMemoryException(String message)
	{
		super(message);
	}

	public OutOfMemoryException(String message, Throwable inner)
	{
		super(message);
		super.initCause(inner);
	}

	public Throwable getInnerException()
	{
		return this.getCause();
	}
}
