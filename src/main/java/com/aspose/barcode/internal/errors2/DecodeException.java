/*
 * Signals a decoding failure; because it extends NotSupportedException rather than
 * BarcodeException, a catch of BarcodeException does not catch it.
 */
package com.aspose.barcode.internal.errors2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/// 
/// 解码时引发的异常条码 / 状态代码
/// 
public class DecodeException extends NotSupportedException
{
	public DecodeException(String btype)
	{
		super(btype);
	}

	public DecodeException(String btype, RuntimeSystemException cause)
	{
		super(btype, cause);
	}
}
