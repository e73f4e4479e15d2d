package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xmp6.XmpSchemaCollection;

/**
 * Reads the property schemas of an XMP document into one collection.
 */
interface XmpPropertyReader
{
	/// <summary>
	/// Reads properties from the xml document.
	/// </summary>
	/// <param name="xmlDocument">The xml document.</param>
	/// <returns>The property collection.</returns>
	XmpSchemaCollection readProperties(XmlDocument xmlDocument);
}
