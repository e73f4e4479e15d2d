/*
 * Builds a name by concatenating the given name with the ".image" suffix.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.StringUtil;

class ImageNames
{
	public static final String IMAGE_SUFFIX = ".image";

	public final String withImageSuffix(String name)
	{
		return StringUtil.concat(new String[]{ name, IMAGE_SUFFIX });
	}
}
