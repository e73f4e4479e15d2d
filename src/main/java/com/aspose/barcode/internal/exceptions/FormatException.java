package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Unlike the sibling exceptions, this extends RuntimeSystemException directly, so it can itself
 * serve as an inner exception for them.
 */
public class FormatException extends RuntimeSystemException
{
	/// <summary> Initializes a new instance of the FormatException class with a specified error message.</summary>
	/// <param name="message"> The error message that explains the reason for the exception.</param>
	public FormatException(String message)
	{
		super(message);
	}

	/// <summary> Initializes a new instance of the FormatException class with a specified error message and a reference to the inner exception that is the cause of this exception.</summary>
	/// <param name="message"> The error message that explains the reason for the exception.</param>
	/// <param name="innerException"> The exception that is the cause of the current exception.</param>
	public FormatException(String message, Throwable innerException)
	{
		super(message, innerException);
	}

	public FormatException(Throwable innerException)
	{
		super(innerException);
	}
}
