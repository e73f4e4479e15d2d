/*
 * Wraps the platform ArithmeticException with a default overflow message. The parent has no
 * constructor taking a cause, so the cause is attached through initCause and read back by
 * getInnerException.
 */
package com.aspose.barcode.internal.exceptions;

public class ArithmeticException extends java.lang.ArithmeticException
{
	public ArithmeticException()
	{
		super("Overflow or underflow in the arithmetic operation.");
	}

	public ArithmeticException(String message)
	{
		super(message);
	}

	public ArithmeticException(String message, Throwable inner)
	{
		super(message);
		super.initCause(inner);
	}

	public Throwable getInnerException()
	{
		return this.getCause();
	}
}
