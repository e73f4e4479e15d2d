package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;

/** 
 Represents the color channel enumeration.
*/
final class ColorChannel2 extends EnumBase
{
	/** 
	 The alpha channel.
	*/
	public static final int ALPHA = 0;

	/** 
	 The red channel.
	*/
	public static final int RED = 1;

	/** 
	 The green channel.
	*/
	public static final int GREEN = 2;

	/** 
	 The blue channel.
	*/
	public static final int BLUE = 3;

	static
	{
		register(new EnumRegistration(ColorChannel2.class, Integer.class)
				 {{addConstant("Alpha", 0L);
				 addConstant("Red", 1L);
				 addConstant("Green", 2L);
				 addConstant("Blue", 3L);}});
	}

	private ColorChannel2()
	{
	}
}
