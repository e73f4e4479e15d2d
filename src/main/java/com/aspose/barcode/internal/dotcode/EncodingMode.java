/*
 * Integer constants for the four encoder modes, registered with EnumBase under display names; the
 * DotCode encoder's state stores its current and previous mode as these values and compares them
 * directly.
 */
package com.aspose.barcode.internal.dotcode;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class EncodingMode extends  EnumBase
{
	public static final int setA = 1;

	public static final int setB = 2;

	public static final int setC = 3;

	public static final int binaryMode = 4;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(EncodingMode.class, Integer.class) {
			{	addValue("SetA", (long)setA);	addValue("SetB", (long)setB);	addValue("SetC", (long)setC);	addValue("BinaryMode", (long)binaryMode);
			}
		});
	}

	private EncodingMode()
	{
	}
}
