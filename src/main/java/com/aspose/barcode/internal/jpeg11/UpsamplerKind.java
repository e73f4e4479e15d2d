/*
 * Package-private set of six integer constants naming upsampler kinds, each also registered with
 * EnumBase by name under the same value.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;

final class UpsamplerKind extends EnumBase
{
	public static final int INT_UPSAMPLER = 0;

	public static final int H2V2_UPSAMPLER = 1;

	public static final int H2V1_UPSAMPLER = 2;

	public static final int FULLSIZE_UPSAMPLER = 3;

	public static final int H2V2_FANCY_UPSAMPLER = 4;

	public static final int H2V1_FANCY_UPSAMPLER = 5;

	/**
	 * Registered values must stay equal to the constants above; adding a kind means adding both.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(UpsamplerKind.class, Integer.class) {{
				    addValue("IntUpsampler", (long) 0);
				    addValue("H2V2Upsampler", (long) 1);
				    addValue("H2V1Upsampler", (long) 2);
				    addValue("FullsizeUpsampler", (long) 3);
				    addValue("H2V2FancyUpsampler", (long) 4);
				    addValue("H2V1FancyUpsampler", (long) 5);
			    }});
	}

	private UpsamplerKind()
	{
	}
}
