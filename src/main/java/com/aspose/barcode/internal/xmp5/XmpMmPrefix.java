package com.aspose.barcode.internal.xmp5;

/**
 Provides the prefixes of XMP media management schema.
 */
class XmpMmPrefix
{
	/**
	 The prefix for the XMP media management schema.
	 */
	public static final String PREFIX = "xmpMM";
}
