/*
 * Signals a failure while reading, as a BarcodeException subtype; the message and optional cause
 * are forwarded unchanged.
 */
package com.aspose.barcode.internal.errors2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

///条码/状态代码读取期间引发的异常
public class ReadException extends BarcodeException
{
	public ReadException(String btype)
	{
		super(btype);
	}

	public ReadException(String btype, RuntimeSystemException cause)
	{
		super(btype, cause);
	}
}
