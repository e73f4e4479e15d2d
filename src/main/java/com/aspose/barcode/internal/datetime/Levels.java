/*
 * Bit-flag level constants 1, 2 and 4; LEVEL_MASK 7 covers all three bits.
 */
package com.aspose.barcode.internal.datetime;

public class Levels
{
	public static final int LEVEL_ONE = 1;

	public static final int LEVEL_TWO = 2;

	private static final int LEVEL_HIDDEN = 4;

	public static final int LEVEL_MASK = 7;
}
