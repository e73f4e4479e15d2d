package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.errors.ErrorCode;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Carries a numeric error code alongside the message.
 */
public class ErrorCodeException extends com.aspose.barcode.internal.exceptions3.SystemException
{
	/// <summary> Initializes a new instance of the ErrorCodeException class with a specified error message.</summary>
	/// <param name="message"> The error message that explains the reason for the exception.</param>
	public ErrorCodeException(String message)
	{
		// Constructors without a code leave it at 0.
		super(message);
	}

	/// <summary> Initializes a new instance of the ErrorCodeException class with a specified error message and a reference to the inner exception that is the cause of this exception.</summary>
	/// <param name="message"> The error message that explains the reason for the exception.</param>
	/// <param name="innerException"> The exception that is the cause of the current exception.</param>
	public ErrorCodeException(String message, RuntimeSystemException innerException)
	{
		super(message, innerException);
	}
	/**
	 * The message is kept as given and is not derived from the code.
	 */
	public ErrorCodeException(String message, int code)
	{
		super(message);
	    this.code = code;
	}
	// The message is the name of the given error code.
	public ErrorCodeException(int code)
	{
		super(EnumUtil.format(ErrorCode.class, code));
	    this.code = code;
	}
	private int code;
	public int getCode()
	{
		return code;
	}
}
