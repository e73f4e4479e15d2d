/*
 * Exception for an interrupted thread; XmlException.isRecoverable counts it as not recoverable.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public class ThreadInterruptedException extends SystemException
{
	public ThreadInterruptedException()
	{
		super("Thread interrupted");
	}

	public ThreadInterruptedException(String message)
	{
		super(message);
	}

	public ThreadInterruptedException(String s, RuntimeSystemException innerException)
	{
		super(s, innerException);
	}
}
