package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Raised when validation fails, carrying a message and optionally a cause.
 */
public class ValidationException extends com.aspose.barcode.internal.exceptions3.SystemException
{
	/// <summary> Initializes a new instance of the ValidationException class using an error message.</summary>
	/// <param name="message"> A String that describes the validation failure.</param>
	public ValidationException(String message)
	{
		super(message);
	}

	/// <summary> Initializes a new instance of the ValidationException class using a message and the inner exception.</summary>
	/// <param name="message"> A String that describes the validation failure.</param>
	/// <param name="innerException"> The exception that caused the current exception.</param>
	public ValidationException(String message, RuntimeSystemException innerException)
	{
		super(message, innerException);
	}
}
