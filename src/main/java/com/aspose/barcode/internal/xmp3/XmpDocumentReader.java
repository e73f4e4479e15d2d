/*
 * Turns the single rdf:RDF element of a loaded XML document into an RdfRoot whose namespaces are
 * that element's attributes. Zero or several such elements, or a match that is not an element
 * node, yield null. A wrong namespace URI throws, with the document's full XML in the message.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml.XmlAttributeNode;
import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xml.XmlElementNode;
import com.aspose.barcode.internal.xml.XmlNodeList;
import com.aspose.barcode.internal.xmp.InvalidXmpException;
import com.aspose.barcode.internal.xmp6.RdfRoot;

import java.util.Iterator;

class XmpDocumentReader extends XmpXmlReaderBase implements XmpRdfReader
{
	@Override
	public final RdfRoot parseRdf(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}
		XmlNodeList rdfNodes = xmlDocument.getElementsByTagName("rdf:RDF");
		// Two rdf:RDF elements give null here, not an error.
		if (rdfNodes.getCount() != 1)
		{
			return null;
		}
		XmlElementNode rdfNode = BitUtil.tryCast(rdfNodes.item(0), XmlElementNode.class);
		if (rdfNode == null)
		{
			return null;
		}
		if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(rdfNode.getNamespaceURI()))
		{
			throw new InvalidXmpException(StringUtil.format("XmpMeta does not contain correct uri. XMP: {0}", new Object[]{xmlDocument.getOuterXml()}));
		}
		RdfRoot rdf = new RdfRoot();
		if (rdfNode.hasAttributes())
		{
			Iterator iterator = rdfNode.getAttributes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					XmlAttributeNode item = (XmlAttributeNode)iterator.next();
					// Every attribute is recorded, not only namespace declarations, keyed by its
					// full name.
					rdf.addNamespace(item.getName(), item.getValue());
				}
			}
			finally
			{
				// The iterator is closed even when adding a namespace throws.
				if (BitUtil.isInstance(iterator, CloseableIterator.class))
				{
					((CloseableIterator)iterator).close();
				}
			}
		}
		return rdf;
	}
}
