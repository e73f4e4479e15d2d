package com.aspose.barcode.generation;

import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.internal.arrays.StringUtil;

public final class AztecProperties
{
	/**
	 * Gets/Sets the symbol mode.
	 */
	private AztecSymbolMode symbolMode;

	public AztecSymbolMode getSymbolMode()
	{
		return symbolMode;
	}

	public void setSymbolMode(AztecSymbolMode value)
	{
		symbolMode = value;
	}
	@Deprecated
	public void setSymbolMode(int value)
	{
		// The int is used as an ordinal; a value outside the enum's range throws
		// ArrayIndexOutOfBoundsException.
		setSymbolMode(AztecSymbolMode.values()[value]);
	}

	/**
	 * Gets or sets the error level.
	 */
	private int errorLevel;

	public int getErrorLevel()
	{
		return errorLevel;
	}

	/**
	 * Clamps the level into 5..95: for example 3 becomes 5, 40 stays 40, and 120 becomes 95.
	 */
	public void setErrorLevel(int value)
	{
		if (value <= 5)
		{
			errorLevel = 5;
		}
		else if (value >= 95)
		{
			errorLevel = 95;
		}
		else
		{
			errorLevel = value;
		}
	}

	/**
	 * Converts the Aztec properties to their equivalent string representation.
	 *
	 * @return A string representation of the Aztec properties.
	 */
	@Override
	public String toString()
	{
		// Reads the values through the getters, so the string shows the clamped error level.
		return StringUtil.format("SymbolMode: {0}; ErrorLevel: {1};", new Object[]{getSymbolMode(), getErrorLevel()});
	}
}
