package com.aspose.barcode.internal.xmp3;

/// <summary>
/// Base of the readers that take one part of an XMP packet from its loaded XML document.
/// </summary>
abstract class XmpXmlReaderBase
{
}
