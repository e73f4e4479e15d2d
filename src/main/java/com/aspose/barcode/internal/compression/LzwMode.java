/*
 * Integer constants for three LZW variants. They are registered with EnumBase under the names Gif,
 * GifLinear and Tiff for name lookup.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.arrays.EnumBase;

final class LzwMode extends EnumBase
{
	public static final int GIF = 0, GIF_LINEAR = 1, TIFF = 2;

	static
	{
		register(new EnumRegistration(LzwMode.class, Integer.class)
				{
					{
						addValue("Gif", (long) GIF);
						addValue("GifLinear", (long) GIF_LINEAR);
						addValue("Tiff", (long) TIFF);
					}
				});
	}

	private LzwMode()
	{
	}
}
