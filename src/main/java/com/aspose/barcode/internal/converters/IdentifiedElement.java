/*
 * Base schema object that holds an id, an annotation and an array of extra attributes. Its
 * annotations map these to the "id" attribute, the "annotation" element and any unmapped
 * attributes during XML serialization. The overrides of the generic Copyable hooks (object id,
 * unhandled attributes, object annotation) write to the same three fields, so a value set through
 * either path shows up in both sets of getters.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.xml.XmlAttributeNode;

/** 
 Schema object with an id, an annotation and additional attributes.
 
*/
public class IdentifiedElement extends Copyable
{
	private String id;
	private SchemaAnnotation annotation;
	private com.aspose.barcode.internal.xml.XmlAttributeNode[] attributes;

	@com.aspose.barcode.internal.serialization3.XmlAttributeMapping(name = "id", dataType = "ID")
	public final String getId()
	{
		return id;
	}

	@com.aspose.barcode.internal.serialization3.XmlAttributeMapping(name = "id", dataType = "ID")
	public final void setId(String value)
	{
		id = value;
	}

	@com.aspose.barcode.internal.serialization.XmlElement(name = "annotation", type = SchemaAnnotation.class)
	public final SchemaAnnotation getAnnotation()
	{
		return annotation;
	}

	@com.aspose.barcode.internal.serialization.XmlElement(name = "annotation", type = SchemaAnnotation.class)
	public final void setAnnotation(SchemaAnnotation value)
	{
		annotation = value;
	}

	/**
	 * The array reference is stored and returned as it is; nothing here copies it.
	 */
	@com.aspose.barcode.internal.serialization3.XmlAnyAttribute
	public final com.aspose.barcode.internal.xml.XmlAttributeNode[] getAttributes()
	{
		return attributes;
	}

	@com.aspose.barcode.internal.serialization3.XmlAnyAttribute
	public final void setAttributes(com.aspose.barcode.internal.xml.XmlAttributeNode[] value)
	{
		attributes = value;
	}

	@Override
	@com.aspose.barcode.internal.serialization3.XmlIgnore
	public String getObjectId()
	{
		// The generic id is an alias of the mapped id property and is marked XmlIgnore, so the
		// value is mapped only through getId.
		return getId();
	}

	@Override
	@com.aspose.barcode.internal.serialization3.XmlIgnore
	public void setObjectId(String value)
	{
		setId(value);
	}

	@Override
	public void setUnhandledAttributes(XmlAttributeNode[] att)
	{
		this.attributes = att;
	}

	@Override
	public void setObjectAnnotation(com.aspose.barcode.internal.converters.SchemaAnnotation cg)
	{
		this.annotation = cg;
	}
}
