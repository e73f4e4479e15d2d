/*
 * Registers two transform modes, perspective as 0 and bilinear as 1, with EnumBase.
 */
package com.aspose.barcode.internal.drawing4;

public final class TransformMode extends com.aspose.barcode.internal.arrays.EnumBase
{
	static
	{
		// Each name passed to addConstant maps to the value of the matching int field below.
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(TransformMode.class, Integer.class)
		{
			{
				addConstant("Perspective", 0L);
				addConstant("Bilinear", 1L);
			}
		});
	}

	/**
	 * Perspective transform.
	 */
	public static final int PERSPECTIVE = 0;
	/**
	 * Bilinear transform.
	 */
	public static final int BILINEAR = 1;
}
