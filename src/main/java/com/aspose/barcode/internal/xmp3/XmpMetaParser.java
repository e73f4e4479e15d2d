/*
 * Parses XMP text through a full DOM. The text is loaded into an XmlDocument with whitespace kept,
 * and that single document is passed in turn to the header, trailer, schema, RDF and property
 * readers created at construction. A header or trailer that fails to parse is left null, while a
 * missing RDF root throws. The result carries the header, meta, trailer, RDF root and every
 * property schema read.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xmp.InvalidXmpException;
import com.aspose.barcode.internal.xmp6.PropertySchema;
import com.aspose.barcode.internal.xmp6.RdfRoot;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.xmp6.XmpHeader;
import com.aspose.barcode.internal.xmp6.XmpMeta;
import com.aspose.barcode.internal.xmp6.XmpSchemaCollection;
import com.aspose.barcode.internal.xmp6.XmpTrailer;

import java.util.Iterator;

public final class XmpMetaParser extends XmpParserBase
{
	private XmpSchemaReader schemaReader;
	private XmpPacketParser packetParser;
	private XmpTrailerReader trailerReader;
	private XmpRdfReader rdfReader;
	private XmpPropertyReader propertyReader;

	public XmpMetaParser(byte[] bytes)
	{
		super(bytes);
		initialize();
	}

	public XmpMetaParser(String text)
	{
		this(text, true);
	}

	public XmpMetaParser(String text, boolean ignoreBom)
	{
		super(text, ignoreBom);
		initialize();
	}

	private void initialize()
	{
		schemaReader = new XmlXmpSchemaReader();
		packetParser = new XmlXmpPacketParser();
		trailerReader = new XmlXmpTrailerReader();
		rdfReader = new XmpDocumentReader();
		// The property reader shares the same RDF reader instance.
		propertyReader = new XmlXmpPropertyReader(rdfReader);
	}

	@Override
	protected XmpDocument parseDocument()
	{
		XmlDocument document = new XmlDocument();
		document.setPreserveWhitespace(true);
		document.loadXml(xmpText);
		XmpHeader header = null;
		try
		{
			header = packetParser.parsePacket(document, ignoreBom);
		}
		catch (RuntimeException ignored)
		{
			// a header that cannot be parsed is left unset
		}
		
		XmpTrailer trailer = null;
		try
		{
			trailer = trailerReader.readTrailer(document);
		}
		catch (RuntimeException ignored)
		{
			// a trailer that cannot be parsed is left unset
		}
		
		XmpMeta meta = null;
		// Meta stays null when no schema is found and is stored on the document as null.
		if (schemaReader.hasSchema(document))
		{
			meta = schemaReader.readSchema(document);
		}
		// Null here means zero or several rdf:RDF elements; a wrong namespace throws from the
		// reader itself instead.
		RdfRoot rdf = rdfReader.parseRdf(document);
		if (rdf == null)
		{
			throw new InvalidXmpException(StringUtil.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[]{xmpText}));
		}
		// Properties are read from the same document only after the RDF root is confirmed.
		XmpSchemaCollection schemas = propertyReader.readProperties(document);
		XmpDocument xmpDocument = new XmpDocument();
		xmpDocument.setHeader(header);
		xmpDocument.setMeta(meta);
		xmpDocument.setTrailer(trailer);
		xmpDocument.setRdf(rdf);
		Iterator iterator = schemas.iterator();
		try
		{
			while (iterator.hasNext())
			{
				xmpDocument.addPackage((PropertySchema)iterator.next());
			}
		}
		finally
		{
			// Closes the schema iterator even if adding a package throws.
			if (BitUtil.isInstance(iterator, CloseableIterator.class))
			{
				((CloseableIterator)iterator).close();
			}
		}
		return xmpDocument;
	}
}
