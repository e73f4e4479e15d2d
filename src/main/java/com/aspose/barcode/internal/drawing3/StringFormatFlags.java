/*
 * Bit flags for text formatting, each a distinct power of two, so StringFormat can combine them
 * with OR in its flag field and test them with AND. They are registered with their display names
 * through a long-valued registration, and StringFormat.toString passes this class to
 * EnumUtil.format.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
public final class StringFormatFlags extends EnumBase {
	public static final int directionRightToLeft = 1;
	public static final int directionVertical = 2;
	public static final int displayFormatControl = 32;
	public static final int fitBlackBox = 4;
	public static final int lineLimit = 8192;
	public static final int measureTrailingSpaces = 2048;
	public static final int noClip = 16384;
	public static final int noFontFallback = 1024;
	public static final int noWrap = 4096;

	static {
		register(new EnumBase.LongEnumRegistration(StringFormatFlags.class, Integer.class) {
			{
				this.addValue("DirectionRightToLeft", 1L);
				this.addValue("DirectionVertical", 2L);
				this.addValue("DisplayFormatControl", 32L);
				this.addValue("FitBlackBox", 4L);
				this.addValue("LineLimit", 8192L);
				this.addValue("MeasureTrailingSpaces", 2048L);
				this.addValue("NoClip", 16384L);
				this.addValue("NoFontFallback", 1024L);
				this.addValue("NoWrap", 4096L);
			}
		});
	}
}
