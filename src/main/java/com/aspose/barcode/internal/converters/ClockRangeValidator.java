package com.aspose.barcode.internal.converters;

/** 
 Time range validator.
 
*/
public class ClockRangeValidator extends FacetsChecker
{
	public ClockRangeValidator()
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
		return checkClock(ddb.getConverter().toClock(value).copy().copy(), ddb);
	}

	/** 
	 Performs range checking on the specified value.
	 
	 @param clock Value to check.
	 @param ddb Source data binding.
	 @return RuntimeSystemException if value is out of range or null.
	*/
	public com.aspose.barcode.internal.exceptions3.RuntimeSystemException checkClock(com.aspose.barcode.internal.arrays.Clock clock, Datatype ddb)
	{
		DecoderBase dbc = ddb.getRestriction();
		int facetFlag = dbc != null ? dbc.leftPadding : 0;
		// Facet bits: 0x40 MaxInclusive, 0x80 MaxExclusive, 0x100 MinInclusive, 0x200
		// MinExclusive, 0x10 Enumeration.
		if ((facetFlag & 0x40) != 0 && ddb.compare(clock.copy(), ((com.aspose.barcode.internal.arrays.Clock)dbc.firstValue).copy()) > 0)
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The MaxInclusive constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		// A value equal to the bound fails here but passes MaxInclusive. For example, 12:00
		// against a bound of 12:00 compares as 0, which is >= 0.
		if ((facetFlag & 0x80) != 0 && ddb.compare(clock.copy(), ((com.aspose.barcode.internal.arrays.Clock)dbc.secondValue).copy()) >= 0)
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The MaxExclusive constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		if ((facetFlag & 0x100) != 0 && ddb.compare(clock.copy(), ((com.aspose.barcode.internal.arrays.Clock)dbc.thirdValue).copy()) < 0)
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The MinInclusive constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		if ((facetFlag & 0x200) != 0 && ddb.compare(clock.copy(), ((com.aspose.barcode.internal.arrays.Clock)dbc.fourthValue).copy()) <= 0)
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The MinExclusive constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		// Enumeration options are read from secondBound and checked last, after all bound checks.
		if ((facetFlag & 0x10) != 0 && !isInEnumeration(clock.copy(), dbc.secondBound, ddb))
		{
			return new com.aspose.barcode.internal.schema.SchemaValidationException("The Enumeration constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);

		}
		return null;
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
		return isInEnumeration(ddb.getConverter().toClock(value).copy(), enumeration, ddb);
	}

	/** 
	 Checks validity of FACET_ENUMERATION constraint.
	 
	 @param value Enumeration value.
	 @param enumeration Enumeration options.
	 @return true if value is legal enumeration option.
	*/
	private boolean isInEnumeration(com.aspose.barcode.internal.arrays.Clock value, com.aspose.barcode.internal.collections.ObjectList enumeration, Datatype ddb)
	{
		// An empty option list returns false, so an Enumeration facet with no options rejects
		// every value.
		for (int i = 0; i < enumeration.size(); i++)
		{
			if (ddb.compare(value.copy(), ((com.aspose.barcode.internal.arrays.Clock)enumeration.getItem(i)).copy()) == 0)
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public RuntimeException validateClock(com.aspose.barcode.internal.arrays.Clock c, Datatype ddb)
	{
		return this.checkClock(c, ddb);
	}

	@Override
	public RuntimeException checkValueFacets(Object value, Datatype ddb)
	{
		return this.validate(value, ddb);
	}
}
