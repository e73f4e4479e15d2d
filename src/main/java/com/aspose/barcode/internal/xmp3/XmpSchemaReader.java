/*
 * Tests for, then reads, the meta section of a loaded XMP document.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xmp6.XmpMeta;

interface XmpSchemaReader
{
	boolean hasSchema(XmlDocument document);

	XmpMeta readSchema(XmlDocument document);
}
