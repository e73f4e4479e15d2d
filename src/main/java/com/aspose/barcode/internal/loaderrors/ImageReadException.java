package com.aspose.barcode.internal.loaderrors;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Thrown when image data is corrupted and cannot be read.
 */
public class ImageReadException extends RuntimeSystemException
{
	/**
	 * Takes a message only; no constructor here carries an underlying exception.
	 */
	public ImageReadException(String message)
	{
		super(message);
	}
}
