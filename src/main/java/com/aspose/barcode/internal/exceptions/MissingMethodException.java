/*
 * Reports a missing method. Like the field variant, it stores class and method names in the
 * inherited fields and formats them only when the message is requested.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.arrays.StringUtil;

public class MissingMethodException extends MissingMemberException
{

	public MissingMethodException()
	{
		super("Attempted to access a missing method.");
	}

	public MissingMethodException(String message)
	{
		super(message);
	}

	public MissingMethodException(String message, Throwable inner)
	{
		super(message, inner);
	}

	/**
	 * The implicit parent constructor leaves the stored message at the missing-member default;
	 * getMessage replaces it whenever className is set.
	 */
	public MissingMethodException(String className, String methodName)
	{
		this.className = className;
		this.memberName = methodName;
	}

	public String getMessage()
	{
		if (this.className == null)
			return super.getMessage();

		// For example, "Box" and "draw" give Method 'Box.draw' not found.; a null method name
		// passes no arguments to the formatter.
		return StringUtil.format(
				CultureInfo.getCurrentCulture(), "Method '{0}' not found.",
				this.className != null && this.memberName != null ? new Object[]
				{ this.className + "." + this.memberName }
						: new Object[0]);

	}
}
