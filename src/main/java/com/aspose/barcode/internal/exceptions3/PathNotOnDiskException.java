/*
 * IO exception for a path that is not on the disk, with a default text, a caller message, or a
 * message plus cause.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public class PathNotOnDiskException
extends IOException2
{
	private static final String DEFAULT_MESSAGE = "Attempted to access a path that is not on the disk.";

	public PathNotOnDiskException()
	{
		super(DEFAULT_MESSAGE);
	}

	public PathNotOnDiskException(String message)
	{
		super(message);
	}

	public PathNotOnDiskException(String message,
			Throwable innerException)
	{
		super(message, innerException);
	}
}
