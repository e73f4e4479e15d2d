/*
 * Signals that an array element was accessed as an incompatible type, with a default message and
 * constructors that pass message and cause to SystemException.
 */
package com.aspose.barcode.internal.exceptions;

public class ArrayTypeMismatchException extends SystemException
{
	public ArrayTypeMismatchException()
	{
		super("Attempted to access an element as a type incompatible with the array.");
	}

	public ArrayTypeMismatchException(String message)
	{
		super(message);
	}

	public ArrayTypeMismatchException(String message, Throwable inner)
	{
		super(message, inner);
	}

}
