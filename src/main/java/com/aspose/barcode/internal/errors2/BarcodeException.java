/*
 * Unchecked error for barcode work, extended by the encode, read and validation exceptions here;
 * each constructor forwards its message and any cause to RuntimeSystemException.
 */
package com.aspose.barcode.internal.errors2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

///条形码/状态代码中发生的异常
public class BarcodeException extends RuntimeSystemException
{
	public BarcodeException(String msg)
	{
		super(msg);
	}

	public BarcodeException(String s, RuntimeSystemException ex)
	{
		super(s, ex);
	}

	public BarcodeException(String msg, Throwable throwable)
	{
		super(msg, throwable);
	}
}
