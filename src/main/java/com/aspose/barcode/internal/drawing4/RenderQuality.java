package com.aspose.barcode.internal.drawing4;

/**
 * Specifies the rendering quality.
 */
public final class RenderQuality extends com.aspose.barcode.internal.arrays.EnumBase
{
	static
	{
		// The registered values must match the int constants below. The names are in alphabetical
		// order.
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(RenderQuality.class, Integer.class)
		{
			{
				addConstant("AssumeLinear", 4L);
				addConstant("Default", 0L);
				addConstant("GammaCorrected", 3L);
				addConstant("HighQuality", 2L);
				addConstant("HighSpeed", 1L);
				addConstant("Invalid", -1L);
			}
		});
	}

	/**
	 * Specifies that RGB values are assumed to be in linear gamma space.
	 */
	public static final int ASSUME_LINEAR = 4;
	/**
	 * Specifies default rendering.
	 */
	public static final int DEFAULT = 0;
	/**
	 * Specifies gamma-corrected rendering.
	 */
	public static final int GAMMA_CORRECTED = 3;
	/**
	 * Specifies high-quality rendering.
	 */
	public static final int HIGH_QUALITY = 2;
	/**
	 * Specifies high-speed rendering.
	 */
	public static final int HIGH_SPEED = 1;
	/**
	 * Specifies invalid rendering.
	 */
	public static final int INVALID = -1;
}
