/*
 * Reports a timeout. Each constructor lets SystemException set its code first, then replaces it
 * with a different fixed code that the inherited protected getHResult returns.
 */
package com.aspose.barcode.internal.exceptions;

public class TimeoutException extends SystemException 
{

    public TimeoutException() 
    {
    	super("timeout");
    	super.setErrorCode(-2146233083);    	
    }

    public TimeoutException(String message) 
    {
    	super(message);
    	super.setErrorCode(-2146233083);
    }
    

    public TimeoutException(String msg, Exception innerException)
	{
		super(msg, innerException);
		super.setErrorCode(-2146233083);
	}
}
