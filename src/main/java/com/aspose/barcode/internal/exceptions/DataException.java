package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Raised for invalid data, carrying a message and optionally a cause.
 */
public class DataException  extends com.aspose.barcode.internal.exceptions3.SystemException
{
	/// <summary> Initializes a new instance of the DataException class with its message string set to a specified string.</summary>
	/// <param name="message"> A String that describes the error that occurred.</param>
	public DataException(String message)
	{
		super(message);
	}

	/// <summary> Initializes a new instance of the DataException class with its message string set to a specified string, and its inner exception to a specified exception.</summary>
	/// <param name="message"> A String that describes the error that occurred.</param>
	/// <param name="innerException"> The exception that is the cause of this exception.</param>
	public DataException(String message, RuntimeSystemException innerException)
	{
		super(message, innerException);
	}
}
