package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.exceptions3.SystemException;
import com.aspose.barcode.internal.arrays.AnnotationMarker;

/**
 *
 * Socket error exception.
 */
@AnnotationMarker
public class SocketErrorException extends SystemException
{
	/**
	 * Stays 0 when the no-argument constructor is used, so 0 means that no code was given.
	 */
	private int errorCode;
	
	/**
	 * Initializes a new instance of the SocketErrorException.
	 */
	public SocketErrorException()
	{
		super("SocketException");
	}

	/**
	 * Initializes a new instance of the SocketErrorException.
	 */
	public SocketErrorException(int errorCode)
	{
		// The message carries the numeric code, so a caller that only logs the exception still
		// sees which error it was.
		super("SocketException ErrorCode: " + errorCode);
		this.errorCode = errorCode;
	}
	
	/**
	 * Gets last error code.
	 */
	public int getErrorCode()
	{
		return errorCode;
	}
}
