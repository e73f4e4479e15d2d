package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/**
 * Specifies style information applied to text.
 */
@TypeMarker
public final class FontStyle extends EnumBase
{
	/**
	 * Values are powers of two so styles combine with bitwise OR; REGULAR is 0, meaning no flag is
	 * set.
	 */
	public static final int BOLD = 1;
	public static final int ITALIC = 2;
	public static final int REGULAR = 0;
	/**
	 * Specifies that text is struck out.
	 */
	public static final int STRIKEOUT = 8;
	/**
	 * Specifies that text has a line underneath it.
	 */
	public static final int UNDERLINE = 4;
	
	/**
	 * Registers the names so parsing and printing can use them; the values are bit flags, so a
	 * style such as Bold plus Italic is 3.
	 */
	static
	{
		// The numbers here must match the constants above, or parsing a name and printing a value
		// will disagree.
		register(new LongEnumRegistration(FontStyle.class, Integer.class)
		{
					{
						addValue("Bold", 1L);
						addValue("Italic", 2L);
						addValue("Regular", 0L);
						addValue("Strikeout", 8L);
						addValue("Underline", 4L);
					}
		});
	}
}
