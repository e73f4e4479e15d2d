package com.aspose.barcode.internal.drawing4;

/**
 * Specifies the fill type used to determine how filled areas are filled.
 */
public final class FillType extends com.aspose.barcode.internal.arrays.EnumBase
{
	static
	{
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(FillType.class, Integer.class)
		{
			{
				// The registered values must match the int constants below.
				addConstant("SolidColor", 0L);
				addConstant("HatchFill", 1L);
				addConstant("TextureFill", 2L);
				addConstant("PathGradient", 3L);
				addConstant("LinearGradient", 4L);
			}
		});
	}

	/**
	 * Specifies a solid color fill.
	 */
	public static final int SOLID_COLOR = 0;
	/**
	 * Specifies a hatch fill.
	 */
	public static final int HATCH_FILL = 1;
	/**
	 * Specifies a texture fill.
	 */
	public static final int TEXTURE_FILL = 2;
	/**
	 * Specifies a path gradient fill.
	 */
	public static final int PATH_GRADIENT = 3;
	/**
	 * Specifies a linear gradient fill.
	 */
	public static final int LINEAR_GRADIENT = 4;
}
