package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xml.XmlNodeList;
import com.aspose.barcode.internal.xmp.InvalidXmpException;
import com.aspose.barcode.internal.xmp6.XmpTrailer;

/**
 * Reads the xpacket trailer, the processing instruction that ends the document; its end value is
 * r (read only) or w (writable).
 */
class XmlXmpTrailerReader extends XmpXmlReaderBase implements XmpTrailerReader
{
	@Override
	public final XmpTrailer readTrailer(XmlDocument document)
	{
		XmlNodeList nodes = document.getChildNodes();
		// Needs at least two child nodes, and only the last one is checked; with fewer there is no
		// trailer.
		String end = nodes.getCount() < 2 ? null : getPacketValue(nodes.item(nodes.getCount() - 1), "end");
		if (end == null)
		{
			return null;
		}
		// Compared in lower case, so "R" and "W" are accepted too; any other value throws.
		String rights = StringUtil.toLower(end);
		if (!"r".equals(rights) && !"w".equals(rights))
		{
			throw new InvalidXmpException(StringUtil.format("Invalid XMP trailer. Rights not found. Xmp: {0}", new Object[]{document.getOuterXml()}));
		}
		// true means writable (w), false read only (r).
		return new XmpTrailer("w".equals(rights));
	}
}
