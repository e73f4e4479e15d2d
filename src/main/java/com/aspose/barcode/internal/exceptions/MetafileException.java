package com.aspose.barcode.internal.exceptions;

/**
 * Thrown when metafile records cannot be read or played.
 */
public class MetafileException extends FormatException
{
	public MetafileException(String message)
	{
		super(message);
	}

	/**
	 * This form keeps the reading error that caused this one.
	 */
	public MetafileException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
