package com.aspose.barcode.internal.xmp5;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 Provides the names of XMP media management schema.
 */
public class XmpMmNames
{
	/**
	 The name of the <c>xmpMM:DerivedFrom</c> property.
	 */
	public static final String DERIVED_FROM = StringUtil.concat(new String [] { XmpMmPrefix.PREFIX, ":DerivedFrom" });

	/**
	 The name of the <c>xmpMM:DocumentID</c> property.
	 */
	public static final String DOCUMENT_ID = StringUtil.concat(new String [] { XmpMmPrefix.PREFIX, ":DocumentID" });

	/**
	 The name of the <c>xmpMM:InstanceID</c> property.
	 */
	public static final String INSTANCE_ID = StringUtil.concat(new String [] { XmpMmPrefix.PREFIX, ":InstanceID" });

	/**
	 The name of the <c>xmpMM:OriginalDocumentID</c> property.
	 */
	public static final String ORIGINAL_DOCUMENT_ID = StringUtil.concat(new String [] { XmpMmPrefix.PREFIX, ":OriginalDocumentID" });

	/**
	 The name of the <c>xmpMM:RenditionClass</c> property.
	 */
	public static final String RENDITION_CLASS = StringUtil.concat(new String [] { XmpMmPrefix.PREFIX, ":RenditionClass" });

	/**
	 The name of the <c>xmpMM:RenditionParams</c> property.
	 */
	public static final String RENDITION_PARAMS = StringUtil.concat(new String [] { XmpMmPrefix.PREFIX, ":RenditionParams" });
}
