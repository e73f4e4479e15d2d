package com.aspose.barcode.internal.xmp4;

/**
 Names of known Dimension types.
*/
final class DimensionsTypeName
{
	/**
	 The "stDim" type name.
	*/
	public static final String TYPE_NAME = "stDim";
}
