/*
 * Syntax error exception whose message can name a line number, a detail text, or both.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;

@AnnotationMarker
public final class InvalidSyntaxException extends SystemException
{
	/**
	 * No message is passed, so SystemException's no-argument constructor supplies "System error.".
	 */
	public InvalidSyntaxException()
	{
	}

	public InvalidSyntaxException(int nline)
	{
		super(StringUtil.format("Invalid syntax on line {0}.", new Object[] { nline }));
	}

	public InvalidSyntaxException(int nline, String idbg)
	{
		super(StringUtil.format("Invalid syntax on line {0} - {1}.", new Object[] { nline, idbg }));
	}

	public InvalidSyntaxException(String idbg)
	{
		super(idbg);
	}

	public InvalidSyntaxException(String s, RuntimeSystemException innerException)
	{
		super(s, innerException);
	}
}
