package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.OperationResult;

/** 
 Result of an asynchronous operation that carries raw data.

*/
public class RawDataException extends OperationResult
{
	/**
	 * Raw data kept alongside the exception and user state held by the base result.
	 */
	private byte[] data;

	RawDataException(byte[] data, Exception exception, boolean canceledSynchronously, Object userState)
	{
		super(exception, canceledSynchronously, userState);
		this.data = data;
	}

	public byte[] getData()
	{
		return data;
	}
}
