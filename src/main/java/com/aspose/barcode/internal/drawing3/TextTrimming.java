/*
 * Lists the text trimming modes as int constants and registers each name with its value through
 * EnumBase.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class TextTrimming extends EnumBase
{
	public static final int None = 0;

	public static final int Character = 1;

	public static final int Word = 2;

	 public static final int EllipsisCharacter = 3;

	public static final int EllipsisWord = 4;

	public static final int EllipsisPath = 5;

	static
	{
		// The registered names and long values must match the int fields above, so a new mode
		// needs both.
		EnumBase.register(new EnumBase.EnumRegistration(TextTrimming.class, Integer.class)
        {
			{
				addConstant("None", 0L);
				addConstant("Character", 1L);
				addConstant("Word", 2L);
				addConstant("EllipsisCharacter", 3L);
				addConstant("EllipsisWord", 4L);
				addConstant("EllipsisPath", 5L);
			}
        });
	}
}
