/*
 * Signals an encoding failure as a BarcodeException subtype; both constructors forward the message
 * and optional cause unchanged.
 */
package com.aspose.barcode.internal.errors2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/// 
/// 条码/状态代码的编码时引发的异常
/// 
public class EncodeException extends BarcodeException
{
	public EncodeException(String btype)
	{
		super(btype);
	}

	public EncodeException(String btype, RuntimeSystemException cause)
	{
		super(btype, cause);
	}
}
