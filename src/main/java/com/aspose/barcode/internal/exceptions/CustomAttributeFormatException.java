/*
 * Reports an invalid binary format of a custom attribute, with a default message when none is
 * given. It extends FormatException, so handlers for that type also catch it.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions.FormatException;

public class CustomAttributeFormatException extends FormatException
{

	public CustomAttributeFormatException()
	{
		super("Binary format of the specified custom attribute was invalid.");
	}

	public CustomAttributeFormatException(String message)
	{
		super(message);
	}

	public CustomAttributeFormatException(String message, Throwable inner)
	{
		super(message, inner);
	}

}
