package com.aspose.barcode.internal.errors;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Numeric error codes carried by the coded exceptions. No code has a name yet, so a code formats
 * as its number.
 */
public final class ErrorCode extends EnumBase
{
	static
	{
		// An addValue call in this block gives a code a name for formatting.
		EnumBase.register(new EnumBase.EnumRegistration(ErrorCode.class, Integer.class)
		{
		});
	}
	private ErrorCode()
	{
	}
}
