/*
 * Integer constants for clockwise (0) and anticlockwise (1) rotation, registered by name in a
 * static block so EnumBase can map between names and values.
 */
package com.aspose.barcode;

public final class RotationDirection
{
	/**
	 Rotation direction is clockwise.

	*/
	public static final int Clockwise = 0;
	/**
	 Rotation direction is anticlockwise.

	*/
	public static final int AntiClockwise = 1;

	static
	{
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(RotationDirection.class, Integer.class)
		{
			{
				addConstant("Clockwise", 0L);
				addConstant("AntiClockwise", 1L);
			}
		});
	}

	private RotationDirection()
	{
	}
}
