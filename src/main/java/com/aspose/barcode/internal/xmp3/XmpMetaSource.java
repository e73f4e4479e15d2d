package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xmp6.XmpDocument;

/// <summary>
/// The data source of xmp metadata.
/// </summary>
interface XmpMetaSource
{
	/// <summary>
	/// Read document metadata.
	/// </summary>
	/// <returns>The document metadata.</returns>
	XmpDocument readMetadata();
}
