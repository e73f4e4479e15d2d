/*
 * Describes the double datatype. It reports a fixed type code, value and list types, whitespace
 * mode and facet mask, and it compares values through DoubleHelper. tryParseValue works in three
 * stages: it applies lexical facets, which may rewrite the string, then parses the text with
 * XmlConvert, then checks value facets with the static doubleRangeValidator. Each stage returns
 * its error instead of throwing, and the parsed double goes into defaultValue[0] only when all
 * three stages pass.
 */
package com.aspose.barcode.internal.converters;

/** 
 The class provides an extended mechanism for validating data of double types.
 
*/
public class DoubleTypeHandler extends AtomicDatatype
{
	public DoubleTypeHandler()
	{
	}

	@Override
	public Converter createConverter(SchemaComponent schemaComponent)
	{
		// Converter creation is handed to StringOnlyConverter with the schema component.
		return StringOnlyConverter.create(schemaComponent);
	}

	@Override
	public FacetsChecker getRangeValidator()
	{
		return DoubleTypeHandler.doubleRangeValidator;
	}

	@Override
	public int getTypeCode()
	{
		return 16;
	}

	private static final com.aspose.barcode.internal.arrays.SystemType primitiveType = com.aspose.barcode.internal.util.BitUtil.typeOf(double.class);

	private static final com.aspose.barcode.internal.arrays.SystemType arrayType = com.aspose.barcode.internal.util.BitUtil.typeOf(double[].class);

	@Override
	public com.aspose.barcode.internal.arrays.SystemType getValueType()
	{
		return primitiveType;
	}

	@Override
	public com.aspose.barcode.internal.arrays.SystemType getListValueType()
	{
		return arrayType;
	}

	@Override
	public int getWhitespaceMode()
	{
		return 2;
	}

	@Override
	public int getValidFacets()
	{
		return 1016;
	}

	@Override
	public int compare(Object lValue, Object rValue)
	{
		// Only the left operand is unboxed to a primitive double; the right one goes to
		// DoubleHelper as an Object.
		return com.aspose.barcode.internal.arrays.DoubleHelper.compare(com.aspose.barcode.internal.util.BitUtil.unbox(lValue, double.class).doubleValue(), rValue);
	}

	@Override
	public RuntimeException tryParseValue(String value, com.aspose.barcode.internal.xml2.NameTable ref_idt, com.aspose.barcode.internal.xml2.NamespaceResolver nsmgr, Object[] defaultValue)
	{
		// Cleared first, so every early error return leaves null as the output.
		defaultValue[0] = null;
		RuntimeException error = null;
		// The one-element array is an in/out holder, so checkLexicalFacets can hand back a changed
		// string, which is read back just after the call.
		String[] refValue = new String[]{value};
		error = DoubleTypeHandler.doubleRangeValidator.checkLexicalFacets(refValue, this);
		value = refValue[0];
		if (error != null)
		{
			return error;
		}

		double dValue = 0;
		double[] refDValue = new double[]{0.0};
		error = com.aspose.barcode.internal.xml2.XmlConvert.tryParse(value, refDValue);
		dValue = refDValue[0];
		if (error != null)
		{
			return error;
		}
		// Value facets run on the parsed number: "12.5" can pass the lexical and parse stages and
		// still be rejected here by a restriction that caps values below 12.5.
		error = DoubleTypeHandler.doubleRangeValidator.validateDouble(dValue, this);
		if (error != null)
		{
			return error;
		}
		defaultValue[0] = dValue;
		return null;
	}
}
