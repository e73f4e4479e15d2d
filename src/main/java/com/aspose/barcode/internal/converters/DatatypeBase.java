/*
 * Renames each Datatype hook. Every override here forwards to a new public method whose default
 * reads the inherited value, so a subclass overrides the new name and both names agree. The
 * defaults are a String value type, a String[] list type, rank 0, minimum rank 2 and total digits
 * 10. The converter comes from StringOnlyConverter.create.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.xml2.NameTable;
import com.aspose.barcode.internal.xml2.NamespaceResolver;

/**
 * A datatype described by its system types, its rank (the facet mask), its minimum rank (the white
 * space mode) and its total digits (the type code).
 */
public abstract class DatatypeBase extends AtomicDatatype
{
	public Converter create(SchemaComponent schemaComponent)
	{
		return super.createConverter(schemaComponent);
	}

	@Override
	public Converter createConverter(SchemaComponent schemaComponent)
	{
		return create(schemaComponent);
	}

	public SystemType getSystemType()
	{
		return super.getValueType();
	}

	@Override
	public SystemType getValueType()
	{
		return getSystemType();
	}

	public SystemType getSystemArrayType()
	{
		return super.getListValueType();
	}

	@Override
	public SystemType getListValueType()
	{
		return getSystemArrayType();
	}

	public int getRank()
	{
		return super.getValidFacets();
	}

	@Override
	public int getValidFacets()
	{
		return getRank();
	}

	public int getMinRank()
	{
		return super.getWhitespaceMode();
	}

	@Override
	public int getWhitespaceMode()
	{
		return getMinRank();
	}

	public int getTotalDigits()
	{
		return super.getTypeCode();
	}

	@Override
	public int getTypeCode()
	{
		return getTotalDigits();
	}

	public RuntimeException tryParse(String s, NameTable nameTable, NamespaceResolver resolver, Object[] result)
	{
		return super.tryParseValue(s, nameTable, resolver, result);
	}

	@Override
	public RuntimeException tryParseValue(String s, NameTable nameTable, NamespaceResolver resolver, Object[] result)
	{
		// Datatype.parseValue also calls tryParseValue, which reaches tryParse, so overriding
		// tryParse changes both parse paths.
		return tryParse(s, nameTable, resolver, result);
	}

	public Object parse(String s, NameTable nameTable, NamespaceResolver resolver)
	{
		// super.parseValue calls the overridden tryParseValue, so parsing comes back through
		// tryParse and throws any error it returns.
		return super.parseValue(s, nameTable, resolver);
	}

	@Override
	public Object parseValue(String s, NameTable nameTable, NamespaceResolver resolver)
	{
		return parse(s, nameTable, resolver);
	}
}
