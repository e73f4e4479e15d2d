/*
 * Reports denied access to a field as a MemberAccessException; its cause constructor accepts only
 * this package's Exception type, not any Throwable.
 */
package com.aspose.barcode.internal.exceptions;

public class FieldAccessException extends MemberAccessException
{
	public FieldAccessException()
	{
		super("The caller does not have permission to access this field.");
	}

	public FieldAccessException(String message)
	{
		super(message);
	}

	public FieldAccessException(String message, Exception inner)
	{
		super(message, inner);
	}
}
