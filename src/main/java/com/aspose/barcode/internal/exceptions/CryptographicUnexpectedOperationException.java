package com.aspose.barcode.internal.Exceptions;

import com.aspose.barcode.internal.ms.System.StringHelper;

/**
 * Cryptographic error for an operation that was not expected in the current state.
 */
public class CryptographicUnexpectedOperationException extends
		CryptographicException
{

	public CryptographicUnexpectedOperationException()
	{
		super();
	}

	public CryptographicUnexpectedOperationException(String message)
	{
		super(message);
	}

	public CryptographicUnexpectedOperationException(String message,
			Throwable inner)
	{
		super(message, inner);
	}

	public CryptographicUnexpectedOperationException(String format,
			String insert)
	{
		// The format string takes a single placeholder, filled with the insert argument.
		super(StringHelper.format(format, new Object[] { insert }));
	}
}
