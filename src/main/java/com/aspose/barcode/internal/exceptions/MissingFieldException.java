/*
 * Reports a missing field by plain message or by class and field name. When the names are given,
 * getMessage turns them into the message.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.arrays.StringUtil;

public class MissingFieldException extends MissingMemberException
{

	public MissingFieldException()
	{
		super("Attempted to access a non-existing field.");
	}

	public MissingFieldException(String message)
	{
		super(message);
	}

	public MissingFieldException(String message, Throwable inner)
	{
		super(message, inner);
	}

	/**
	 * Relies on the implicit parent constructor, so the stored message is the missing-member
	 * default and only getMessage supplies the field-specific text.
	 */
	public MissingFieldException(String className, String fieldName)
	{
		this.className = className;
		this.memberName = fieldName;
	}

	public String getMessage()
	{
		if (this.className == null)
			return super.getMessage();

		// With both names, for example "Box" and "width", this gives Field 'Box.width' not found.;
		// a null field name passes no arguments to the formatter.
		return StringUtil.format(
				CultureInfo.getCurrentCulture(), "Field '{0}' not found.",
				this.className != null && this.memberName != null ? new Object[]
				{ this.className + "." + this.memberName }
						: new Object[0]);

	}
}
