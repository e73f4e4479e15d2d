/*
 * Contract for reading the packet trailer from a loaded XMP document.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xmp6.XmpTrailer;

interface XmpTrailerReader
{
	XmpTrailer readTrailer(XmlDocument document);
}
