/*
 * Checks the document's first child node for begin and id packet values using the inherited
 * getPacketValue, and builds an XmpHeader from the id.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xml.XmlNode;
import com.aspose.barcode.internal.xmp.InvalidXmpException;
import com.aspose.barcode.internal.xmp6.XmpHeader;

/**
 * Reads the xpacket header, the processing instruction that starts the document.
 */
class XmlXmpPacketParser extends XmpXmlReaderBase implements XmpPacketParser
{
	@Override
	public final XmpHeader parsePacket(XmlDocument document, boolean ignoreBom)
	{
		XmlNode first = document.getChildNodes().item(0);
		String begin = getPacketValue(first, "begin");
		// With no begin value there is no packet header, so the method returns null instead of an
		// error.
		if (begin == null)
		{
			return null;
		}
		// Unless ignoreBom is set, begin must be exactly the U+FEFF byte order mark.
		if (!ignoreBom && !"\uFEFF".equals(begin))
		{
			throw new InvalidXmpException(StringUtil.format("Invalid XMP header. Byte order marker is not correct. XMP: {0}", new Object[]{document.getOuterXml()}));
		}
		String id = getPacketValue(first, "id");
		// A header that has a begin value but no id is invalid.
		if (id == null)
		{
			throw new InvalidXmpException(StringUtil.format("Invalid XMP header. Guid not found. XMP: {0}", new Object[]{document.getOuterXml()}));
		}
		return new XmpHeader(id);
	}
}
