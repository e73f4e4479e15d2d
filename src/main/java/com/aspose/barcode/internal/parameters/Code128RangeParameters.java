/*
 * Extends the Code 128 settings with int minimum and maximum lengths, both zero by default.
 * Nothing enforces that the minimum stays at or below the maximum.
 */
package com.aspose.barcode.internal.parameters;

public class Code128RangeParameters extends Code128Parameters2
{
	private int minLength;
	private int maxLength;

	public int getMinLength()
	{
		return this.minLength;
	}

	public void setMinLength(int value)
	{
		this.minLength = value;
	}

	public int getMaxLength()
	{
		return this.maxLength;
	}

	public void setMaxLength(int value)
	{
		this.maxLength = value;
	}
}
