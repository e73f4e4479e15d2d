package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Thrown when a matrix operation cannot be carried out on the given matrices.
 */
public class MatrixOperationException extends RuntimeSystemException
{
	/**
	 * Catching this also catches the dimension and null-operand exceptions.
	 */
	public MatrixOperationException(String message)
	{
		super(message);
	}
}
