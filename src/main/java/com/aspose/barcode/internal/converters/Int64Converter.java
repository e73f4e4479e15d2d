/*
 * Datatype for 64-bit integers. It reports a fixed type code and long or long[] value types, marks
 * itself numeric, and compares values through Int64Helper. tryParseValue applies lexical facets,
 * parses the text into a long with XmlConvert, then checks value facets through
 * range.validateLong. It returns the first error and sets defaultValue[0] only when every check
 * passes.
 */
package com.aspose.barcode.internal.converters;

public class Int64Converter extends AtomicDatatype
{
	private static final com.aspose.barcode.internal.arrays.SystemType primitiveType = com.aspose.barcode.internal.util.BitUtil.typeOf(long.class);

	private static final com.aspose.barcode.internal.arrays.SystemType arrayType = com.aspose.barcode.internal.util.BitUtil.typeOf(long[].class);

	/** 
	 Range information used to validate value for the current data type.
	*/
	private static final FacetsChecker range = new NumericFacetsChecker(com.aspose.barcode.internal.util.BitUtil.toDecimal(Long.MIN_VALUE, 11).copy(), com.aspose.barcode.internal.util.BitUtil.toDecimal(Long.MAX_VALUE, 11).copy());

	/** 
	 Range information used to validate value for the current data type.
	 
	*/
	@Override
	public FacetsChecker getRangeValidator()
	{
		// Every caller gets the same static checker, built once from Long.MIN_VALUE and
		// Long.MAX_VALUE converted to decimals.
		return range;
	}

	public Int64Converter()
	{
	}

	@Override
	public boolean isNumeric()
	{
		return true;
	}

	@Override
	public int getTypeCode()
	{
		return 43;
	}

	@Override
	public int compare(Object lValue, Object rValue)
	{
		// The left operand is unboxed to a primitive long; the right one goes to Int64Helper
		// unchanged.
		return com.aspose.barcode.internal.arrays.Int64Helper.compare(com.aspose.barcode.internal.util.BitUtil.unbox(lValue, long.class).longValue(), rValue);
	}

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
	public RuntimeException tryParseValue(String value, com.aspose.barcode.internal.xml2.NameTable ref_idt, com.aspose.barcode.internal.xml2.NamespaceResolver nsmgr, Object[] defaultValue)
	{
		// Cleared first, so any failure leaves null as the output.
		defaultValue[0] = null;
		RuntimeException error = null;
		// The holder array lets the lexical check return a rewritten string, which replaces value
		// before parsing.
		String[] refValue = new String[]{value};
		error = range.checkLexicalFacets(refValue, this);
		value = refValue[0];
		if (error != null)
		{
			return error;
		}

		long lValue = 0;
		long[] refLValue = new long[]{0L};
		// The long[] holder picks the long overload of XmlConvert.tryParse.
		error = com.aspose.barcode.internal.xml2.XmlConvert.tryParse(value, refLValue);
		lValue = refLValue[0];
		if (error != null)
		{
			return error;
		}
		error = range.validateLong(lValue, this);
		if (error != null)
		{
			return error;
		}
		// On success the input "42" ends up here as a boxed Long 42.
		defaultValue[0] = lValue;
		return null;
	}
}
