package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Raised for checksum errors, carrying a message and optionally a cause.
 */
public class ChecksumException extends com.aspose.barcode.internal.exceptions3.SystemException
{
	/// <summary> Initializes a new instance of the ChecksumException class with a specified error message.</summary>
	/// <param name="message"> The error message that explains the reason for the exception.</param>
	public ChecksumException(String message)
	{
		super(message);
	}

	/// <summary> Initializes a new instance of the ChecksumException class with a specified error message and a reference to the inner exception that is the cause of this exception.</summary>
	/// <param name="message"> The error message that explains the reason for the exception.</param>
	/// <param name="innerException"> The exception that is the cause of the current exception.</param>
	public ChecksumException(String message, RuntimeSystemException innerException)
	{
		super(message, innerException);
	}
}
