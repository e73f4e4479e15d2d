package com.aspose.barcode.internal.drawing4;

/**
 * Specifies the coordinate spaces that can be used for transformations.
 */
public final class CoordinateSpace extends com.aspose.barcode.internal.arrays.EnumBase
{
	static
	{
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(CoordinateSpace.class, Integer.class)
		{
			{
				// The registered values must match the int constants below.
				addConstant("World", 0L);
				addConstant("Page", 1L);
				addConstant("Device", 2L);
			}
		});
	}

	/**
	 * The world coordinate space.
	 */
	public static final int WORLD = 0;
	/**
	 * The page coordinate space.
	 */
	public static final int PAGE = 1;
	/**
	 * The device coordinate space.
	 */
	public static final int DEVICE = 2;
}
