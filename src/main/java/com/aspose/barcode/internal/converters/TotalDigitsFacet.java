package com.aspose.barcode.internal.converters;

/**
 * The totalDigits facet.
 */
public class TotalDigitsFacet extends PrecisionBase
{
	public TotalDigitsFacet()
	{
		// Kind 11 marks this facet as totalDigits among the facet kinds.
		setFacetKind(11);
	}
}
