/*
 * A PrecisionBase whose constructor fixes its kind at 10, read through getKind.
 */
package com.aspose.barcode.internal.converters;

/**
 * The maxInclusive facet.
 */
public class MaxInclusiveFacet extends PrecisionBase
{
	public MaxInclusiveFacet()
	{
		setFacetKind(10);
	}
}
