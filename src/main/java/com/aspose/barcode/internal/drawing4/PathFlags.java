package com.aspose.barcode.internal.drawing4;

/**
 * Specifies flags that give information on a path.
 */
public final class PathFlags extends com.aspose.barcode.internal.arrays.EnumBase
{
	static
	{
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(PathFlags.class, Integer.class)
		{
			{
				// Bezier and Bezier3 share the value 3.
				addConstant("Bezier", 3L);
				addConstant("Bezier3", 3L);
				// CLOSE_SUBPATH (0x80) and PATH_MARKER (0x20) are flag bits above PATH_TYPE_MASK
				// (7), so they combine with a point type.
				addConstant("CloseSubpath", 128L);
				addConstant("DashMode", 16L);
				addConstant("Line", 1L);
				addConstant("PathMarker", 32L);
				addConstant("PathTypeMask", 7L);
				addConstant("Start", 0L);
			}
		});
	}

	/**
	 * Represents a point on a Bezier curve.
	 */
	public static final int BEZIER = 3;
	/**
	 * Represents a point on a Bezier curve.
	 */
	public static final int BEZIER3 = 3;
	/**
	 * The figure is closed.
	 */
	public static final int CLOSE_SUBPATH = 128;
	/**
	 * Dash mode flag.
	 */
	public static final int DASH_MODE = 16;
	/**
	 * Represents a point on a line connecting two points.
	 */
	public static final int LINE = 1;
	/**
	 * Path marker flag.
	 */
	public static final int PATH_MARKER = 32;
	/**
	 * Mask for the point type bits.
	 */
	public static final int PATH_TYPE_MASK = 7;
	/**
	 * Represents the starting point of a figure.
	 */
	public static final int START = 0;
}
