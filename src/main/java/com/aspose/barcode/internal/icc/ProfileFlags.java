/*
 * Registers two profile bit flags, 0x01 and 0x02, with EnumBase as long constants. Since they are
 * separate bits, setting both by OR gives 0x03.
 */
package com.aspose.barcode.internal.icc;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
final class ProfileFlags extends EnumBase
{
	/// Embedded profile: 0x01.
	public static final long EmbeddedProfile = 0x01;

	/// Use with embedded data only: 0x02.
	public static final long UseWithEmbeddedDataOnly = 0x02;

	static
	{
		EnumBase.register(new EnumBase.LongEnumRegistration(ProfileFlags.class, Long.class)
		{
			{
				addConstant("EmbeddedProfile", 0x01L);
				addConstant("UseWithEmbeddedDataOnly", 0x02L);
			}
		});
	}

	private ProfileFlags()
	{
	}
}
