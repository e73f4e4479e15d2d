/*
 * Wraps a failure from an external component together with an integer code stored in the inherited
 * hResult. Three constructors replace the code set by SystemException with one fixed value; the
 * (message, errorCode) form stores the caller's code. getErrorCode reads the code back.
 */
package com.aspose.barcode.internal.exceptions;

public class ExternalException extends SystemException
{
	public ExternalException()
	{
		super("External component has thrown an exception.");
		super.setErrorCode(-2147467259);
	}

	public ExternalException(String message)
	{
		super(message);
		super.setErrorCode(-2147467259);
	}

	public ExternalException(String message, Throwable inner)
	{
		super(message, inner);
		super.setErrorCode(-2147467259);
	}

	public ExternalException(String message, int errorCode)
	{
		super(message);
		super.setErrorCode(errorCode);
	}

	public int getErrorCode()
	{
		return super.getHResult();
	}
}
