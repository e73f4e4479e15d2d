package com.aspose.barcode.internal.converters;

/** 
 Double range validator.
 
*/
public class DoubleRangeValidator extends FacetsChecker
{
	public DoubleRangeValidator()
	{
	}

	/** 
	 Performs range checking on the specified value.
	 
	 @param value Value to check.
	 @param ddb Source data binding.
	 @return RuntimeSystemException if value is out of range or null.
	*/
	public com.aspose.barcode.internal.exceptions3.RuntimeSystemException validate(Object value, Datatype ddb)
	{
		return checkDouble(ddb.getConverter().toDouble(value), ddb);
	}

	/** 
	 Performs range checking on the specified value.
	 
	 @param doubleVal Value to check.
	 @param ddb Source data binding.
	 @return RuntimeSystemException if value is out of range or null.
	*/
	public com.aspose.barcode.internal.exceptions3.RuntimeSystemException checkDouble(double doubleVal, Datatype ddb)
	{
		DecoderBase dbc = ddb.getRestriction();
		int facetFlag = dbc != null ? dbc.leftPadding : 0;
		Converter c = ddb.getConverter();
		// Java comparisons with NaN are always false, so a NaN value passes all four bound checks.
		if ((facetFlag & 0x40) != 0 && doubleVal > c.toDouble(dbc.firstValue))
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The MaxInclusive constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		if ((facetFlag & 0x80) != 0 && doubleVal >= c.toDouble(dbc.secondValue))
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The MaxExclusive constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		if ((facetFlag & 0x100) != 0 && doubleVal < c.toDouble(dbc.thirdValue))
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The MinInclusive constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		if ((facetFlag & 0x200) != 0 && doubleVal <= c.toDouble(dbc.fourthValue))
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The MinExclusive constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		if ((facetFlag & 0x10) != 0 && !isInEnumeration(doubleVal, dbc.secondBound, c))
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The Enumeration constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		return null;
	}

	/** 
	 Performs range checking on the specified value.
	 
	 @param value Value to check.
	 @param ddb Source data binding.
	 @return RuntimeSystemException if value is out of range or null.
	*/
	public com.aspose.barcode.internal.exceptions3.RuntimeSystemException checkFloat(float value, Datatype ddb)
	{
		return checkDouble((double) value, ddb);
	}

	/** 
	 Checks validity of FACET_ENUMERATION constraint.
	 
	 @param value Enumeration value.
	 @param enumeration Enumeration options.
	 @return true if value is legal enumeration option.
	*/
	@Override
	public boolean matchEnumeration(Object value, com.aspose.barcode.internal.collections.ObjectList enumeration, Datatype ddb)
	{
		return isInEnumeration(ddb.getConverter().toDouble(value), enumeration, ddb.getConverter());
	}

	/** 
	 Checks validity of FACET_ENUMERATION constraint.
	 
	 @param value Enumeration value.
	 @param enumeration Enumeration options.
	 @param c Converter type.
	 @return true if value is legal enumeration option.
	*/
	private boolean isInEnumeration(double value, com.aspose.barcode.internal.collections.ObjectList enumeration, Converter c)
	{
		for (int i = 0; i < enumeration.size(); i++)
		{
			if (value == c.toDouble(enumeration.getItem(i)))
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public RuntimeException validateFloat(float f, Datatype ddb)
	{
		return this.checkFloat(f, ddb);
	}

	@Override
	public RuntimeException validateDouble(double d, Datatype ddb)
	{
		return this.checkDouble(d, ddb);
	}

	@Override
	public RuntimeException checkValueFacets(Object value, Datatype ddb)
	{
		return this.validate(value, ddb);
	}
}
