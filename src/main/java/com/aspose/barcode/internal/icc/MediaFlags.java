/*
 * Registers four media bit flags as long constants with EnumBase so they can be looked up by name.
 * Each value is a separate bit, so they combine by OR: Matte | MediaNegative gives 0x06.
 */
package com.aspose.barcode.internal.icc;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
final class MediaFlags extends EnumBase
{
	/// Media Transparency: 0x01.
	public static final long Transparency = 0x01;

	/// Media Matte: 0x02.
	public static final long Matte = 0x02;

	/// Media Negative: 0x04.
	public static final long MediaNegative = 0x04;

	/// Media Black and White: 0x08.
	public static final long MediaBlackAndWhite = 0x08;

	static
	{
		// The names and values given here must match the public fields above.
		EnumBase.register(new EnumBase.LongEnumRegistration(MediaFlags.class, Long.class)
		{
			{
				addConstant("Transparency", 0x01L);
				addConstant("Matte", 0x02L);
				addConstant("MediaNegative", 0x04L);
				addConstant("MediaBlackAndWhite", 0x08L);
			}
		});
	}

	private MediaFlags()
	{
	}
}
