/*
 * Reports an enum argument whose value is not valid for its enum, as an ArgumentException.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.ms.System.Type;
import com.aspose.barcode.internal.arrays.StringUtil;

public class InvalidEnumArgumentException extends ArgumentException
{

	public InvalidEnumArgumentException()
	{
		super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
	}

	public InvalidEnumArgumentException(String message)
	{
		super(message);
	}

	public InvalidEnumArgumentException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Formats the argument name, the numeric value and the enum type name into one message, and
	 * also stores argumentName as the parameter name so getMessage adds a Parameter name line. For
	 * example, ("mode", 7, an enum named Align) names mode, 7 and Align.
	 */
	public InvalidEnumArgumentException(String argumentName,
			int invalidValue, Type enumClass)
	{
		super(StringUtil.format("The value of argument '{0}' ({1}) is invalid for Enum '{2}'.", new Object[] { argumentName,
				Integer.valueOf(invalidValue), enumClass.getName() }), argumentName);
	}
}
