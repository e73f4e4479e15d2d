package com.aspose.barcode.internal.errors;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Thrown when a linear system has no unique solution (the matrix is singular).
 */
public class MatrixException extends RuntimeSystemException
{
	/**
	 * The message is fixed; no details of the matrix are kept.
	 */
	public MatrixException()
	{
		super("The matrix is singular.");
	}
}
