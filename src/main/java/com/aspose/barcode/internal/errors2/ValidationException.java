/*
 * Signals a validation failure as a BarcodeException subtype; both constructors forward the
 * message and optional cause unchanged.
 */
package com.aspose.barcode.internal.errors2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

///条码/状态代码验证期间引发的异常
public class ValidationException extends BarcodeException
{
	public ValidationException(String btype)
	{
		super(btype);
	}

	public ValidationException(String btype, RuntimeSystemException cause)
	{
		super(btype, cause);
	}
}
