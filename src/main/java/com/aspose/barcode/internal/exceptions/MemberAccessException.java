/*
 * Base for member access failures; the field, method and missing-member exceptions here extend it,
 * so a single handler catches them.
 */
package com.aspose.barcode.internal.exceptions;

public class MemberAccessException extends SystemException
{
	public MemberAccessException()
	{
		super("Cannot access member.");
	}

	public MemberAccessException(String message)
	{
		super(message);
	}

	public MemberAccessException(String message, Throwable inner)
	{
		super(message, inner);
	}
}
