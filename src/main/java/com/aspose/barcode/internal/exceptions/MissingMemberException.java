/*
 * Reports a missing member either by plain message or by class and member name. The field and
 * method subclasses reuse the two protected name fields and override getMessage with their own
 * wording.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.arrays.StringUtil;

public class MissingMemberException extends MemberAccessException
{
	/**
	 * Set only by the name-based constructors here and in subclasses; a non-null className
	 * switches getMessage to the formatted form.
	 */
	protected String className;
	protected String memberName;

	public MissingMemberException()
	{
		super("Attempted to access a missing member.");
	}

	public MissingMemberException(String message)
	{
		super(message);
	}

	public MissingMemberException(String message, Throwable inner)
	{
		super(message, inner);
	}

	public MissingMemberException(String className, String memberName)
	{
		this.className = className;
		this.memberName = memberName;
	}

	public String getMessage()
	{
		if (this.className == null)
			return super.getMessage();

		// For example, "Box" and "size" give Member 'Box.size' not found.; a null memberName
		// passes no arguments.
		return StringUtil.format(
				CultureInfo.getCurrentCulture(), "Member '{0}' not found.",
				this.className != null && this.memberName != null ? new Object[]
				{ this.className + "." + this.memberName }
						: new Object[0]);
	}
}
