/*
 * Reports denied access to a method as a MemberAccessException, passing message and cause up
 * unchanged.
 */
package com.aspose.barcode.internal.exceptions;

public class MethodAccessException extends MemberAccessException
{

	public MethodAccessException()
	{
		super("Cannot access method.");
	}

	public MethodAccessException(String message)
	{
		super(message);
	}

	public MethodAccessException(String message, Throwable inner)
	{
		super(message, inner);
	}

}
