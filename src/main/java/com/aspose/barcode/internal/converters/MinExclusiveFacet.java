/*
 * A PrecisionBase whose constructor fixes its kind at 7, read through getKind.
 */
package com.aspose.barcode.internal.converters;

/**
 * The minExclusive facet.
 */
public class MinExclusiveFacet extends PrecisionBase
{
	public MinExclusiveFacet()
	{
		setFacetKind(7);
	}
}
