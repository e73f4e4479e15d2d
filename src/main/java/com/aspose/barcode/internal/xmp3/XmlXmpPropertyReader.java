/*
 * Builds an XmpSchemaCollection from a loaded XML document, grouping properties into one schema
 * per namespace URI. readProperties first has the RDF reader parse the document, and it stops with
 * an empty collection when that gives null. Otherwise it walks every rdf:Description, storing
 * prefixed attributes as plain properties and handing each element child to readProperty.
 * getSchema finds or creates the schema for a node's namespace, so attributes and elements in the
 * same namespace land in one schema. readProperty stores an array for a container child and text
 * for anything else.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xml.XmlAttributeNode;
import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xml.XmlElementNode;
import com.aspose.barcode.internal.xml.XmlNode;
import com.aspose.barcode.internal.xml.XmlNodeList;
import com.aspose.barcode.internal.xmp6.ArrayValue;
import com.aspose.barcode.internal.xmp6.PropertySchema;
import com.aspose.barcode.internal.xmp6.XmpArrayType;
import com.aspose.barcode.internal.xmp6.XmpSchemaCollection;
import com.aspose.barcode.internal.xmp6.XmpSchemaFactory;

/**
 * Reads the properties of every rdf:Description, given as attributes or child elements, into one
 * schema per namespace. An rdf:Bag, rdf:Seq or rdf:Alt value becomes an array of its items.
 */
class XmlXmpPropertyReader extends XmpXmlReaderBase implements XmpPropertyReader
{
	/**
	 * Used only as a gate: readProperties checks its parse result for null and otherwise discards
	 * it.
	 */
	private final XmpRdfReader rdfReader;

	XmlXmpPropertyReader(XmpRdfReader rdfReader)
	{
		this.rdfReader = rdfReader;
	}

	@Override
	public final XmpSchemaCollection readProperties(XmlDocument xmlDocument)
	{
		XmpSchemaCollection schemas = new XmpSchemaCollection();
		// Properties are only read under an rdf:RDF root.
		if (rdfReader.parseRdf(xmlDocument) == null)
		{
			return schemas;
		}
		XmlNodeList descriptions = xmlDocument.getElementsByTagName("rdf:Description");
		for (int i = 0; i < descriptions.getCount(); i++)
		{
			XmlElementNode description = (XmlElementNode)descriptions.item(i);
			for (XmlAttributeNode attribute : description.getAttributes())
			{
				String name = attribute.getName();
				// A prefix before the colon is required, so "dc:title" is kept while "about",
				// "xmlns:dc" and "rdf:about" are skipped.
				if (name.indexOf(':') > 0 && !name.startsWith("xmlns:") && !name.startsWith("rdf:"))
				{
					getSchema(schemas, attribute).setProperty(name, attribute.getValue());
				}
			}
			XmlNodeList properties = description.getChildNodes();
			for (int j = 0; j < properties.getCount(); j++)
			{
				// Text and whitespace nodes between property elements are skipped.
				if (properties.item(j) instanceof XmlElementNode)
				{
					readProperty(getSchema(schemas, properties.item(j)), properties.item(j));
				}
			}
		}
		return schemas;
	}

	private static PropertySchema getSchema(XmpSchemaCollection schemas, XmlNode property)
	{
		PropertySchema schema = schemas.findSchema(property.getNamespaceURI());
		if (schema == null)
		{
			String name = property.getName();
			// The prefix is the text before the first colon, so "xmp:CreateDate" gives "xmp". With
			// no colon, indexOf gives -1, which is clamped to 0 and gives an empty prefix.
			schema = XmpSchemaFactory.createSchema(name.substring(0, Math.max(name.indexOf(':'), 0)), property.getNamespaceURI(), false);
			schemas.add(schema);
		}
		return schema;
	}

	private static void readProperty(PropertySchema schema, XmlNode property)
	{
		XmlNodeList children = property.getChildNodes();
		boolean structured = false;
		for (int i = 0; i < children.getCount(); i++)
		{
			String name = children.item(i).getName();
			int type = "rdf:Bag".equals(name) ? XmpArrayType.UNORDERED : "rdf:Seq".equals(name) ? XmpArrayType.ORDERED : "rdf:Alt".equals(name) ? XmpArrayType.ALTERNATIVE : -1;
			structured |= children.item(i) instanceof XmlElementNode;
			// Only the first rdf:Bag, rdf:Seq or rdf:Alt child is used; the return skips every
			// later child and the text fallback below.
			if (type >= 0)
			{
				ArrayValue array = new ArrayValue(type);
				XmlNodeList items = children.item(i).getChildNodes();
				for (int j = 0; j < items.getCount(); j++)
				{
					if ("rdf:li".equals(items.item(j).getName()))
					{
						array.addItem(items.item(j).getInnerText());
					}
				}
				schema.setStructValue(property.getName(), array);
				return;
			}
		}
		// A structure is kept as its text, set directly, because schemas refuse it as a plain value.
		if (structured)
		{
			schema.setValue(property.getName(), (Object)property.getInnerText());
		}
		else
		{
			schema.setProperty(property.getName(), property.getInnerText());
		}
	}
}
