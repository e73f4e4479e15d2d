package com.aspose.barcode.internal.errors;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Thrown when stream data is missing or malformed while reading.
 */
public class StreamReadException extends RuntimeSystemException
{
	/**
	 * Only a message is taken; no underlying cause is kept.
	 */
	public StreamReadException(String message)
	{
		super(message);
	}
}
