/*
 * 2D component types AUTO, CC_A, CC_B and CC_C, each exposing its integer value 0 to 3 through
 * getValue.
 */
package com.aspose.barcode.generation;

/**
 * Type of 2D component.
 */
public enum TwoDComponentType
{
	AUTO(0),
	CC_A(1),
	CC_B(2),
	CC_C(3);

	private TwoDComponentType(int value)
	{
		value_Field = value;
	}

	private final int value_Field;
	public int getValue()
	{
		return value_Field;
	}
}
