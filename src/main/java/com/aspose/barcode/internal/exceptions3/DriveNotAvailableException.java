/*
 * IO exception for an unavailable drive, built on IOException2, with a default text, a caller
 * message, or a message plus cause.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public class DriveNotAvailableException extends IOException2
{
	public DriveNotAvailableException()
	{
		super("Attempted to access a drive that is not available.");
	}

	public DriveNotAvailableException(String message)
	{
		super(message);
	}

	public DriveNotAvailableException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
