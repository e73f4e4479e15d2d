package com.aspose.barcode.internal.xmp4;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 Known tags' names of dimension.
*/
class DimensionTags
{
	/**
	 Tag name of Dimension.h.
	*/
	public static final String HEIGHT_KEY = StringUtil.concat(new String[]{"stDim", ":h"});
	/**
	 Tag name of Dimension.w.
	*/
	public static final String WIDTH_KEY = StringUtil.concat(new String[]{"stDim", ":w"});
	/**
	 Tag name of Dimension.unit.
	*/
	public static final String UNIT_KEY = StringUtil.concat(new String[]{"stDim", ":unit"});

}
