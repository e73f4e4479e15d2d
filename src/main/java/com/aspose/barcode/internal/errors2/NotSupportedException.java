/*
 * Unchecked base for unsupported cases, extended here by DecodeException and LocatedException; a
 * RuntimeSystemException cause selects the more specific two-argument overload.
 */
package com.aspose.barcode.internal.errors2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

///条形码/状态代码中引发的异常
public class NotSupportedException extends RuntimeSystemException
{
	public NotSupportedException(String btype)
	{
		super(btype);
	}

	public NotSupportedException(String btype, RuntimeSystemException cause)
	{
		super(btype, cause);
	}

	public NotSupportedException(String message, Throwable innerException)
	{
		super(message, innerException);

	}
}
