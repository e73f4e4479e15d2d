/*
 * Names printer resolution categories as int constants: zero for a custom resolution and negative
 * values from -1 to -4 for the preset qualities. The private constructor prevents instances.
 */
package com.aspose.barcode.internal.printing2;

/**
 * Categories for printer resolution values.
 */
@com.aspose.barcode.internal.arrays.AnnotationMarker
public final class PrintQuality extends com.aspose.barcode.internal.arrays.EnumBase
{
	/**
	 *  Custom resolution.
	 */
	public static final int CUSTOM = 0;
	/**
	 *  Draft-quality printing.
	 */
	public static final int DRAFT = -1;
	/**
	 *  High-quality printing.
	 */
	public static final int HIGH = -4;
	/**
	 *  Low-quality printing.
	 */
	public static final int LOW = -2;
	/**
	 *  Medium-quality printing.
	 */
	public static final int MEDIUM = -3;

	private PrintQuality()
	{
	}

	static
	{
		// Registers each display name with its long value in EnumBase, with Integer as the value
		// type.
		register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(PrintQuality.class, Integer.class)
		{
			{
				addConstant("Custom", (long)0);
				addConstant("Draft", (long)-1);
				addConstant("High", (long)-4);
				addConstant("Low", (long)-2);
				addConstant("Medium", (long)-3);
			}
		});
	}
}
