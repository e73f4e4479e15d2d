/*
 * Reports a parameter count that does not match the expected number. It derives from
 * ApplicationException and passes message and cause up unchanged.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.ApplicationException;

public class TargetParameterCountException extends ApplicationException
{

	public TargetParameterCountException()
	{
		super("Number of parameters specified does not match the expected number.");
	}

	public TargetParameterCountException(String message)
	{
		super(message);
	}

	public TargetParameterCountException(String message, Throwable inner)
	{
		super(message, inner);
	}
}
