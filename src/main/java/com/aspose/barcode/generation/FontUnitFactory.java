/*
 * Static helpers that build FontUnit instances, either by copying another unit or from family,
 * size, measurement unit, dpi and style index, and convert a unit to the internal FontInfo.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.drawing3.FontInfo;

public class FontUnitFactory
{
	public static FontUnit copyFontUnit(FontUnit rhs)
	{
		return new FontUnit(rhs);
	}
	public static FontUnit createFontUnit(String familyName, float emSize, GraphicsUnit measurement, float dpi, int fontStyleIndex)
	{
		return new FontUnit(familyName, emSize, measurement, dpi, fontStyleIndex);
	}
	public static FontInfo toInternalFont(FontUnit unit)
	{
		return unit.toFont();
	}
}
