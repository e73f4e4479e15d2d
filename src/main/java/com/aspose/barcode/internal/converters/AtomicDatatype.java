/*
 * The root atomic datatype keeps each value as its text and compares values as Java strings.
 * Parsing checks only the lexical facets, using whichever facets checker getRangeValidator
 * supplies.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NameTable;
import com.aspose.barcode.internal.xml2.NamespaceResolver;

/**
 * The anySimpleType datatype: values are strings with white space collapsed. Derived types
 * override what they parse to.
 */
public class AtomicDatatype extends Datatype
{
	private static final SystemType stringType = BitUtil.typeOf(String.class);
	private static final SystemType stringArrayType = BitUtil.typeOf(String[].class);

	@Override
	public int getTypeCode()
	{
		return 10;
	}

	@Override
	public int getWhitespaceMode()
	{
		return 2;
	}

	@Override
	public SystemType getValueType()
	{
		return stringType;
	}

	@Override
	public SystemType getListValueType()
	{
		return stringArrayType;
	}

	@Override
	public int compare(Object value1, Object value2)
	{
		// Both values must be Strings, and they are ordered by String.compareTo.
		return ((String) value1).compareTo((String) value2);
	}

	@Override
	public RuntimeException tryParseValue(String s, NameTable nameTable, NamespaceResolver resolver, Object[] result)
	{
		// The one-element array lets the checker replace the text; whatever it leaves there
		// becomes the parsed value, or null on error.
		String[] value = {s};
		RuntimeException error = getFacetsChecker().checkLexicalFacets(value, this);
		result[0] = error == null ? value[0] : null;
		return error;
	}

	public FacetsChecker getRangeValidator()
	{
		return super.getFacetsChecker();
	}

	@Override
	public FacetsChecker getFacetsChecker()
	{
		// Routed through getRangeValidator, so a subclass that overrides that one method changes
		// the checker used by parsing. By default this is Datatype's shared booleanConstraint.
		return getRangeValidator();
	}
}
