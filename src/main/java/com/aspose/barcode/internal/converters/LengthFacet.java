/*
 * A PrecisionBase whose constructor fixes its kind at 1, read through getKind.
 */
package com.aspose.barcode.internal.converters;

/**
 * The length facet.
 */
public class LengthFacet extends PrecisionBase
{
	public LengthFacet()
	{
		setFacetKind(1);
	}
}
