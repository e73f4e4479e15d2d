package com.aspose.barcode.internal.exceptions;

/**
 * Thrown when data is not in a format that can be used.
 */
public class InvalidFormatException extends FormatException
{
	/**
	 * Every instance carries the same fixed message and no cause.
	 */
	public InvalidFormatException()
	{
		super("The data format is invalid.");
	}
}
