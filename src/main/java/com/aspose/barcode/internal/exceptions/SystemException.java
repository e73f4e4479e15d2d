/*
 * Parent of many exceptions here. Each constructor passes its arguments to Exception and then
 * stores the same fixed error code, which subclasses such as ExternalException and
 * TimeoutException may overwrite afterwards.
 */
package com.aspose.barcode.internal.exceptions;

public class SystemException extends Exception
{
	public SystemException()
	{
		super("System error.");
        super.setErrorCode(-2146233087);
	}

	public SystemException(String message)
	{
		super(message);
        super.setErrorCode(-2146233087);
	}

	public SystemException(String message, Throwable inner)
	{
		super(message, inner);
        super.setErrorCode(-2146233087);
	}

	public SystemException(Throwable innerException)
	{
		super(innerException);
        super.setErrorCode(-2146233087);
	}
}
