package com.aspose.barcode;

/**
 * 
 * The Alignment enum specifies where to place data in an available space.
 * 
 **/
public final class Alignment {
	/**
	 * Represents the middle position.
	 * 
	 **/
	public static final int Middle = 0;
	/**
	 * Represents the left position.
	 * 
	 **/
	public static final int Left = 1;
	/**
	 * Represents the right position.
	 * 
	 **/
	public static final int Right = 2;
	/**
	 * Represents the top position.
	 * 
	 **/
	public static final int Top = 4;
	/**
	 * Represents the bottom position.
	 * 
	 **/
	public static final int Bottom = 8;
	/**
	 * Represents the top left position.
	 * 
	 **/
	public static final int TopLeft = Top | Left;
	/**
	 * Represents the top right position.
	 * 
	 **/
	public static final int TopRight = Top | Right;
	/**
	 * Represents the bottom left position.
	 * 
	 **/
	public static final int BottomLeft = Bottom | Left;
	/**
	 * Represents the bottom right position.
	 * 
	 **/
	public static final int BottomRight = Bottom | Right;
	/**
	 * Represents the auto position.
	 * 
	 **/
	public static final int Auto = 128;

	/**
	 * Private constructor: the class only holds int constants and is never instantiated.
	 */
	private Alignment() {
	}

	static {
		// Registers each constant name with its numeric value so a value can be mapped back to its
		// name.
		com.aspose.barcode.internal.arrays.EnumBase
				.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(
						Alignment.class, Integer.class) {
					{
						// These values must stay equal to the fields above. Corner positions are
						// bit unions, e.g. TopLeft = Top(4) | Left(1) = 5 and BottomRight =
						// Bottom(8) | Right(2) = 10.
						addConstant("Middle", 0L);
						addConstant("Left", 1L);
						addConstant("Right", 2L);
						addConstant("Top", 4L);
						addConstant("Bottom", 8L);
						addConstant("TopLeft", 5L);
						addConstant("TopRight", 6L);
						addConstant("BottomLeft", 9L);
						addConstant("BottomRight", 10L);
						addConstant("Auto", 128L);
					}
				});
	}
}
