package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.xml.XmlAttributeNode;

/**
 * Root of the schema object model. Every schema object can be copied; the id, name, annotation and
 * unmapped attributes are kept only by the kinds of object that have them, so here they are unset.
 */
public abstract class Copyable implements Cloneable
{
	public String getObjectId()
	{
		return null;
	}

	public void setObjectId(String value)
	{
	}

	/**
	 * Identifier is the same property as ObjectId, so overriding the ObjectId pair covers both.
	 */
	public String getIdentifier()
	{
		return getObjectId();
	}

	public void setIdentifier(String value)
	{
		setObjectId(value);
	}

	public String getNameValue()
	{
		return null;
	}

	public void setNameValue(String value)
	{
	}

	public void setUnhandledAttributes(XmlAttributeNode[] attributes)
	{
	}

	/**
	 * Facets arrive as attributes and are kept as unhandled ones unless a subclass overrides this.
	 */
	public void assignFacets(XmlAttributeNode[] attributes)
	{
		setUnhandledAttributes(attributes);
	}

	public void setObjectAnnotation(SchemaAnnotation annotation)
	{
	}

	public void setAnnotationValue(SchemaAnnotation annotation)
	{
		setObjectAnnotation(annotation);
	}

	/**
	 * A field-by-field copy.
	 */
	public Copyable copy()
	{
		return (Copyable) cloneObject();
	}

	public Copyable deepCopy()
	{
		// By default equal to copy(), so nested objects stay shared with the source.
		return copy();
	}

	protected Object cloneObject()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Copyable implements Cloneable, so this is not expected; it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	protected Object shallowClone()
	{
		return cloneObject();
	}
}
