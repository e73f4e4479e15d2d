package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.xml2.NameTable;
import com.aspose.barcode.internal.xml2.NamespaceResolver;

/**
 * A schema datatype: how its values are parsed from text, compared, converted and checked against
 * the facets of its restriction. Type codes, tokenized types and white space modes (0 preserve,
 * 1 replace, 2 collapse) follow the XML schema numbering.
 */
public abstract class Datatype implements Cloneable
{
	/**
	 * Shared by all datatypes; booleanConstraint is the plain checker, whose value checks all
	 * pass, so only lexical checks apply.
	 */
	protected static final FacetsChecker binaryFacetsChecker = new ByteArrayValidator();
	protected static final FacetsChecker doubleRangeValidator = new DoubleRangeValidator();
	protected static final FacetsChecker booleanConstraint = new FacetsChecker();
	protected static final FacetsChecker notationConstraint = new LengthFacetValidator();

	private Converter converter;
	private SchemaComponent owner;
	private Datatype baseDatatype;
	private DecoderBase restriction;

	/**
	 * All defaults are 0; white space mode 0 leaves the text unchanged in the lexical check.
	 */
	public int getTypeCode()
	{
		return 0;
	}

	public int getTokenizedType()
	{
		return 0;
	}

	public int getWhitespaceMode()
	{
		return 0;
	}

	/**
	 * Bit flags of the facets a restriction of this type may use.
	 */
	public int getValidFacets()
	{
		return 0;
	}

	public boolean isNumeric()
	{
		return false;
	}

	public boolean hasValueFacets()
	{
		return false;
	}

	public abstract SystemType getValueType();

	public abstract SystemType getListValueType();

	public abstract int compare(Object value1, Object value2);

	/**
	 * Parses s into result[0]; returns the error instead of throwing it, leaving result[0] null.
	 */
	public abstract RuntimeException tryParseValue(String s, NameTable nameTable, NamespaceResolver resolver, Object[] result);

	/**
	 * Throwing form of tryParseValue: an error it returns is thrown here instead.
	 */
	public Object parseValue(String s, NameTable nameTable, NamespaceResolver resolver)
	{
		Object[] result = {null};
		RuntimeException error = tryParseValue(s, nameTable, resolver, result);
		if (error != null)
		{
			throw error;
		}
		return result[0];
	}

	public Converter createConverter(SchemaComponent schemaComponent)
	{
		return StringOnlyConverter.create(schemaComponent);
	}

	public FacetsChecker getFacetsChecker()
	{
		return booleanConstraint;
	}

	public final Converter getConverter()
	{
		// Created on first use for the owner, then reused; subclasses change it only through
		// createConverter.
		if (converter == null)
		{
			converter = createConverter(owner);
		}
		return converter;
	}

	public final Converter getValueConverter()
	{
		return getConverter();
	}

	public final DecoderBase getRestriction()
	{
		return restriction;
	}

	public final Datatype getBaseDatatype()
	{
		return baseDatatype;
	}

	/**
	 * Checks that the type may be used where the schema uses it; every type may unless it says not.
	 */
	public void verifyUsage(XmlSchema schema, Copyable caller)
	{
	}

	/**
	 * Orders byte strings by length first, then byte by byte.
	 */
	protected static int compareBinary(byte[] value1, byte[] value2)
	{
		// Length decides first regardless of content: {9} orders before {0, 0}.
		if (value1.length != value2.length)
		{
			return value1.length < value2.length ? -1 : 1;
		}
		for (int i = 0; i < value1.length; i++)
		{
			if (value1[i] != value2[i])
			{
				// Bytes compare unsigned: (byte) 0x80 orders after 0x7F.
				return (value1[i] & 0xff) < (value2[i] & 0xff) ? -1 : 1;
			}
		}
		return 0;
	}
}
