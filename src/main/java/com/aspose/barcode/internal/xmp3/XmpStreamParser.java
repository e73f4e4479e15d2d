/*
 * Parses XMP text in one forward pass of an XmlReader that skips comments and whitespace and does
 * not check characters. An xpacket instruction at the first node gives the header, and a later one
 * gives the trailer. The x:xmpmeta attributes form the meta, and the rdf:RDF attributes form the
 * namespaces. An XML declaration, a second trailer, a second rdf:RDF or a missing RDF root throws.
 * No property schemas are read, so the document holds only the header, meta, trailer and RDF root.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlReaderSettings;
import com.aspose.barcode.internal.xmp.InvalidXmpException;
import com.aspose.barcode.internal.xmp6.RdfRoot;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.xmp6.XmpHeader;
import com.aspose.barcode.internal.xmp6.XmpMeta;
import com.aspose.barcode.internal.xmp6.XmpTrailer;

import java.io.StringReader;

public final class XmpStreamParser extends XmpParserBase
{
	private XmlReader reader;
	/**
	 * Maps the trailer's rights letters to indexes for parseTrailer.
	 */
	private final static AttributeNameTable rightsMap;

	static
	{
		rightsMap = new AttributeNameTable("r", "w");
	}

	public XmpStreamParser(byte[] bytes)
	{
		super(bytes);
	}

	public XmpStreamParser(String text)
	{
		super(text);
	}

	@Override
	protected XmpDocument parseDocument()
	{
		XmlReaderSettings readerSettings = new XmlReaderSettings();
		readerSettings.setCheckCharacters(false);
		readerSettings.setIgnoreComments(true);
		readerSettings.setIgnoreWhitespace(true);

		reader = XmlReader.create(new StringReader(xmpText), readerSettings);

		XmpHeader header = null;
		XmpTrailer trailer = null;
		XmpMeta meta = null;
		RdfRoot rdf = null;
		int rdfLevel = 0;

		int nodeIndex = 0;
		// nodeIndex counts only the nodes the reader returns, so the header instruction must be
		// the first node left after comments and whitespace are skipped.
		while (reader.read())
		{
			nodeIndex++;

			String name = reader.getName();

			switch (reader.getNodeType())
			{
				case 17: /*XmlDeclaration*/
					// An XML declaration is rejected wherever it appears, not only before the
					// header.
					throw new InvalidXmpException(StringUtil.concat(new String[]{"Invalid XMP structure. Invalid header. Xmp: ", xmpText}));

				case 1: /*Element*/

					// 5 is the ordinal, case-insensitive comparison
					if (StringUtil.equals(reader.getName(), "x:xmpmeta", (short) 5))
					{
						meta = parseAttributes(reader);
					}

					if (StringUtil.equals(reader.getName(), "rdf:RDF", (short) 5))
					{
						// A second rdf:RDF element is an error here, whereas the DOM-based reader
						// returns null for it.
						if (rdf != null)
						{
							throw new InvalidXmpException(StringUtil.format("Only one rdf:RDF element should be presented. XMP: {0}", new Object[]{xmpText}));
						}
						rdf = parseRdfElement(reader);
					}

					if (rdfLevel == 0)
					{
						rdfLevel = 1;
					}

					if (reader.hasAttributes())
					{
						for (int i = 0; i < reader.getAttributeCount(); i++)
						{
							reader.moveToAttribute(i);
						}
					}

					break;
				case 7: /*ProcessingInstruction*/

					if (StringUtil.equals(name, "xpacket", (short) 5))
					{
						// At the first node, an xpacket without a begin value throws. Later, an
						// instruction without an end value leaves the trailer unset, so a
						// following one can still be read.
						if (nodeIndex == 1)
						{
							header = parseHeader(reader);

							if (header == null)
							{
								throw new InvalidXmpException(StringUtil.concat(new String[]{"XMP header not found. Xmp: ", xmpText}));
							}
						}
						else if (trailer == null)
						{
							trailer = parseTrailer(reader);
						}
						else
						{
							throw new InvalidXmpException(StringUtil.concat(new String[]{"Invalid XMP structure. The second trailer found. Xmp: ", xmpText}));
						}
					}
					break;
				case 15: /*EndElement*/
					rdfLevel = 0;
					break;
			}
		}

		if (rdf == null)
		{
			throw new InvalidXmpException(StringUtil.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[]{xmpText}));
		}

		XmpDocument document = new XmpDocument();
		document.setHeader(header);
		document.setMeta(meta);
		document.setTrailer(trailer);
		document.setRdf(rdf);
		return document;
	}

	/**
	 * Reads name="value" or name='value' from processing instruction text into value[0].
	 */
	private static boolean tryGetValue(String text, String name, String[] value)
	{
		// Example: for the text begin="x" id='abc' and the name id, the single-quoted value
		// matches and abc is stored. The backreference makes the closing quote match the opening
		// one, and null text never matches.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + name + "\\s*=\\s*(['\"])(.*?)\\1").matcher(text == null ? "" : text);
		if (!m.find())
		{
			return false;
		}
		value[0] = m.group(2);
		return true;
	}

	private XmpHeader parseHeader(XmlReader reader)
	{
		String[] outputValues = new String[]{null};
		final boolean beginResult = tryGetValue(reader.getValue(), "begin", outputValues);
		final String begin = outputValues[0];
		if (beginResult)
		{
			// With ignoreBom false, the begin value must be exactly the byte order mark character.
			if (!ignoreBom)
			{
				if (!"\uFEFF".equals(begin))
				{
					throw new InvalidXmpException(StringUtil.format("Invalid XMP header. Byte order marker is not correct. XMP: {0}", new Object[]{xmpText}));
				}
			}

			String[] outputValues1 = new String[]{null};
			String id = null;
			final boolean idResult = tryGetValue(reader.getValue(), "id", outputValues1);
			id = outputValues1[0];
			// A header needs an id value too; begin without id throws.
			if (idResult)
			{
				return new XmpHeader(id);
			}
			throw new InvalidXmpException(StringUtil.format("Invalid XMP header. Guid not found. XMP: {0}", new Object[]{xmpText}));
		}
		// No begin value returns null, which the caller treats as a missing header.
		return null;
	}

	private XmpTrailer parseTrailer(XmlReader reader)
	{
		String[] outputValues = new String[]{null};
		String end = null;
		final boolean endResult = tryGetValue(reader.getValue(), "end", outputValues);
		end = outputValues[0];
		if (endResult)
		{
			boolean writable = false;
			// Case is ignored in the lookup. Index 0 leaves the trailer not writable, index 1
			// makes it writable, and any other result throws.
			final String endLower = StringUtil.toLower(end);

			switch (rightsMap.indexOf(endLower))
			{
				case 0:
					writable = false;
					break;
				case 1:
					writable = true;
					break;
				default:
					throw new InvalidXmpException(StringUtil.format("Invalid XMP trailer. Rights not found. Xmp: {0}", new Object[]{xmpText}));
			}

			return new XmpTrailer(writable);
		}
		return null;
	}

	private XmpMeta parseAttributes(XmlReader reader)
	{
		XmpMeta meta = new XmpMeta();
		if (reader.hasAttributes())
		{
			for (int i = 0; i < reader.getAttributeCount(); i++)
			{
				reader.moveToAttribute(i);
				String key = reader.getName();
				String value = reader.getAttributeValue();
				// The x:xmptk attribute becomes the toolkit; every other attribute is stored under
				// its full name.
				if ("x:xmptk".equals(key))
				{
					meta.setToolkit(value);
				}
				else
				{
					meta.put(key, value);
				}
			}
		}
		return meta;
	}

	private RdfRoot parseRdfElement(XmlReader reader)
	{
		// The element must be in the RDF syntax namespace; otherwise the whole text goes into the
		// thrown message.
		if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(reader.getNamespaceURI()))
		{
			RdfRoot rdf = new RdfRoot();
			if (reader.hasAttributes())
			{
				for (int i = 0; i < reader.getAttributeCount(); i++)
				{
					reader.moveToAttribute(i);
					rdf.addNamespace(reader.getName(), reader.getAttributeValue());
				}
			}
			return rdf;
		}
		throw new InvalidXmpException(StringUtil.concat(new String[]{"Invalid XMP rdf:RDF. Xmp: ", xmpText}));
	}
}
