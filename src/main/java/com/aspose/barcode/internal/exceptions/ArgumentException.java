/*
 * Carries an argument error plus an optional parameter name kept apart from the message.
 * getMessage joins the two when a name is present, and several exceptions in this package extend
 * this class to reuse that behaviour.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.arrays.StringUtil;

public class ArgumentException extends SystemException
{
	private static final long serialVersionUID = 6998194733006622236L;

	private String paramName;

	public ArgumentException()
	{
		super("Value does not fall within the expected range.");
	}

	public ArgumentException(String message)
	{
		super(message);
	}

	public ArgumentException(String message, Throwable inner)
	{
		super(message, inner);
	}

	public ArgumentException(String message, String paramName)
	{
		super(message);
		this.paramName = paramName;
	}

	public ArgumentException(String message, String paramName, Throwable inner)
	{
		super(message, inner);
		this.paramName = paramName;
	}

	/**
	 * A second line is added only when the name is non-null and non-empty; for example paramName
	 * "width" gives the base message, a newline, then Parameter name: width.
	 */
	public String getMessage()
	{
		if (this.paramName != null && this.paramName.length() > 0)
		{
			return super.getMessage()
					+ "\n"
					+ StringUtil.format(
							"Parameter name: {0}", new Object[] { this.paramName });
		}
		return super.getMessage();
	}
	
    public String getParamName()
    {
        return this.paramName;
    }
}
