/*
 * Declares four upsampler kind codes, 0 to 3. A static initializer registers each code with
 * EnumBase under a display name when the class is initialized, and the private constructor
 * prevents instances.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class UpsamplerType extends EnumBase {
	public static final int INT_UPSAMPLER = 0;
	public static final int H2V2_UPSAMPLER = 1;
	public static final int H2V1_UPSAMPLER = 2;
	public static final int FULLSIZE_UPSAMPLER = 3;

	static {
		register(new EnumRegistration(UpsamplerType.class, Integer.class) {
			{
				addValue("IntUpsampler", ((Integer) INT_UPSAMPLER).longValue());

				addValue("H2V2Upsampler", ((Integer) H2V2_UPSAMPLER).longValue());

				addValue("H2V1Upsampler", ((Integer) H2V1_UPSAMPLER).longValue());

				addValue("FullsizeUpsampler", ((Integer) FULLSIZE_UPSAMPLER).longValue());

			}
		});
	}

	private UpsamplerType() {
	}
}
