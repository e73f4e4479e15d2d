package com.aspose.barcode.internal.drawing4;

/**
 * Specifies whether smoothing (antialiasing) is applied.
 */
public final class SmoothingMode extends com.aspose.barcode.internal.arrays.EnumBase
{
	static
	{
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(SmoothingMode.class, Integer.class)
		{
			{
				addConstant("Default", 0L);
				addConstant("High", 2L);
				addConstant("Invalid", -1L);
				addConstant("Low", 1L);
			}
		});
	}

	/**
	 * Specifies default rendering.
	 */
	public static final int DEFAULT = 0;
	/**
	 * Specifies high quality rendering.
	 */
	public static final int HIGH = 2;
	/**
	 * Specifies invalid rendering.
	 */
	public static final int INVALID = -1;
	/**
	 * Specifies low quality rendering.
	 */
	public static final int LOW = 1;
}
