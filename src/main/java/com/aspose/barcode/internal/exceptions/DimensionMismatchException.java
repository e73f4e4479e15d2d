package com.aspose.barcode.internal.exceptions;

/**
 * Thrown when the sizes of two matrix operands do not suit the operation.
 */
public class DimensionMismatchException extends MatrixOperationException
{
	/**
	 * Only a message is kept; no cause is chained.
	 */
	public DimensionMismatchException(String message)
	{
		super(message);
	}
}
