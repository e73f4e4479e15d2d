package com.aspose.barcode.internal.exceptions;

/**
 * Thrown when a matrix operand is null or has no rows.
 */
public class NullMatrixException extends MatrixOperationException
{
	/**
	 * Used alike for a null operand and for one without rows.
	 */
	public NullMatrixException(String message)
	{
		super(message);
	}
}
