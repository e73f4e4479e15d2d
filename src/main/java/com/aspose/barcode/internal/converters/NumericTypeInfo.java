/*
 * Atomic datatype that only fixes its type code and tokenized type.
 */
package com.aspose.barcode.internal.converters;

public class NumericTypeInfo extends AtomicDatatype
{
	@Override
	public int getTypeCode()
	{
		return 39;
	}

	@Override
	public int getTokenizedType()
	{
		return 4;
	}
}
