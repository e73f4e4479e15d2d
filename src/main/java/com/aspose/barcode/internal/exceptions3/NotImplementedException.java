/*
 * Exception for a method or operation that is not implemented; the no-argument form uses a fixed
 * text and the other forms pass message and cause to SystemException.
 */
package com.aspose.barcode.internal.exceptions3;

public class NotImplementedException
extends SystemException
{
	private static final long serialVersionUID = 9058405329200982971L;

	private static final String ERROR_KEY = "Arg_NotImplementedException";

	private static final String DEFAULT_MESSAGE4 = "The method or operation is not implemented";

	public NotImplementedException()
	{
		super(DEFAULT_MESSAGE4);
	}

	public NotImplementedException(String message)
	{
		super(message);
	}

	public NotImplementedException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
