/*
 * Reports an unexpected cryptographic operation, passing message and cause straight to
 * CryptographicException.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.CryptographicException;
import com.aspose.barcode.internal.arrays.StringUtil;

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

	/**
	 * Fills format with insert as its single argument before passing the result up, so the second
	 * string becomes part of the message rather than being stored separately.
	 */
	public CryptographicUnexpectedOperationException(String format,
			String insert)
	{
		super(StringUtil.format(format, new Object[] { insert }));
	}
}
