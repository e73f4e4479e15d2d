package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;

/**
 * Thrown when a color profile cannot be used for the requested conversion.
 */
public class ProfileNotSupportedException extends NotSupportedException
{
	/**
	 * No message or cause; the type alone marks the failure.
	 */
	public ProfileNotSupportedException()
	{
		super();
	}
}
