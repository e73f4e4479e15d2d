/*
 * Base runtime exception of this hierarchy. It keeps an integer hResult code that subclasses set
 * through setErrorCode, exposes the cause as getInnerException, and builds a toString that chains
 * the cause and lists the stack frames.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.ms.System.Environment;
import com.aspose.barcode.internal.ms.System.Type;
import com.aspose.barcode.internal.ms.lang.TypeHelper;

public class Exception extends RuntimeException
{
	/**
	 * Package-visible error code, left at zero until a subclass constructor such as
	 * SystemException's calls setErrorCode.
	 */
	int hResult;

	public Exception()
	{
		super("Exception of type System.Exception was thrown.");
	}

	public Exception(String message)
	{
		super(message);
	}

	public Exception(String message, Throwable inner)
	{
		super(message, inner);
	}

	public Exception(Throwable innerException)
	{
		super(innerException);
	}

	public Throwable getInnerException()
	{
		return this.getCause();
	}

	public Type getType()
	{
		return TypeHelper.getType(this.getClass());
	}
	
	protected void setErrorCode(int hr)
	{
		this.setHResult(hr);
	}

	protected int getHResult()
	{
		return this.hResult;
	}
	
	protected void setHResult(int _HResult)
	{
		this.hResult = _HResult;
	}

	@Override 
	public String toString()
	{
		String exText = getMessage();
		// A null or empty message leaves only the class name, with no trailing colon.
		String s = (exText != null && exText.length()>0) ? getClass().toString()+": "+exText : getClass().toString();
		if (getCause()!=null) 
			s += " ---> "+getCause().toString() + Environment.NEW_LINE+ "   " + "--- End of inner exception stack trace ---";
		if (getStackTrace()!=null && getStackTrace().length > 0)
		{
			// Each frame goes on its own line after the header.
			for (StackTraceElement c : getStackTrace())
				s += Environment.NEW_LINE+ c;
		}	 
		return s;
	}	
}
