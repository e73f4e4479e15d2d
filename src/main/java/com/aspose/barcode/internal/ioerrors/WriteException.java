package com.aspose.barcode.internal.ioerrors;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Thrown when values cannot be written.
 */
public class WriteException extends RuntimeSystemException
{
	/**
	 * The message is handed unchanged to the base exception.
	 */
	public WriteException(String message)
	{
		super(message);
	}
}
