/*
 * A PrecisionBase whose constructor fixes its kind at 12, read through getKind.
 */
package com.aspose.barcode.internal.converters;

/**
 * The fractionDigits facet.
 */
public class FractionDigitsFacet extends PrecisionBase
{
	public FractionDigitsFacet()
	{
		setFacetKind(12);
	}
}
