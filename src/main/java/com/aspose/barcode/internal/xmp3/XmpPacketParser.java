/*
 * Contract for reading the packet header from a loaded XMP document.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xmp6.XmpHeader;

interface XmpPacketParser
{
	XmpHeader parsePacket(XmlDocument document, boolean ignoreBom);
}
