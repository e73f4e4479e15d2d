/*
 * Lists four image filter kinds, each holding an int code equal to its declaration order (0 to 3).
 */
package com.aspose.barcode.internal.decoding;

public enum ImageFilterType
{
	Gray (0),
	ColorQuantization (1),
	Blur (2),
	ARGBImage (3),
;
	public static ImageFilterType[] getAll()
	{
		return values().clone();
	}

	/**
	 * Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
	 */
	public static ImageFilterType fromName(String str)
	{
		return Enum.valueOf(ImageFilterType.class, str);
	}

	private final int value;
	private ImageFilterType(int val)
	{
		value = val;
	}
	public int getValue()
	{
		return value;
	}
}
