package com.aspose.barcode.internal.drawing4;

/**
 * Specifies the mode of interpolation used to scale images.
 */
public final class InterpolationMode extends com.aspose.barcode.internal.arrays.EnumBase
{
	static
	{
		// The registered names and values must match the int constants below. The names are in
		// alphabetical order, not numeric order.
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(InterpolationMode.class, Integer.class)
		{
			{
				addConstant("Bicubic", 4L);
				addConstant("Bilinear", 3L);
				addConstant("Default", 0L);
				addConstant("High", 2L);
				addConstant("HighQualityBicubic", 7L);
				addConstant("HighQualityBilinear", 6L);
				// Invalid (-1) is the only negative value.
				addConstant("Invalid", -1L);
				addConstant("Low", 1L);
				addConstant("NearestNeighbor", 5L);
			}
		});
	}

	/**
	 * Bicubic interpolation.
	 */
	public static final int BICUBIC = 4;
	/**
	 * Bilinear interpolation.
	 */
	public static final int BILINEAR = 3;
	/**
	 * Specifies default mode.
	 */
	public static final int DEFAULT = 0;
	/**
	 * High quality interpolation.
	 */
	public static final int HIGH = 2;
	/**
	 * High quality, bicubic interpolation.
	 */
	public static final int HIGH_QUALITY_BICUBIC = 7;
	/**
	 * High quality, bilinear interpolation.
	 */
	public static final int HIGH_QUALITY_BILINEAR = 6;
	/**
	 * Specifies an invalid mode.
	 */
	public static final int INVALID = -1;
	/**
	 * Low quality interpolation. 
	 */
	public static final int LOW = 1;
	/**
	 * Nearest-neighbor interpolation.
	 */
	public static final int NEAREST_NEIGHBOR = 5;
}
