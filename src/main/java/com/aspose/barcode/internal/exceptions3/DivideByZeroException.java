/*
 * Divide-by-zero exception built on OverflowException2, with a fixed default text, a caller
 * message, or a message plus cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class DivideByZeroException extends OverflowException2
{
	private static final String DEFAULT_MESSAGE = "Attempted to divide by zero.";

	public DivideByZeroException()
	{
		super(DEFAULT_MESSAGE);
	}

	public DivideByZeroException(
			String message)
	{
		super(message);
	}

	public DivideByZeroException(
			String message,
			Throwable innerException)
	{
		super(message, innerException);
	}
}
