package com.aspose.barcode.internal.converters;

/** 
 Specifies the smallest numeric value you can have.
 
*/
public class MinInclusiveFacet extends PrecisionBase
{
	/**
	 * Only sets the facet kind to 8; everything else is inherited.
	 */
	public MinInclusiveFacet()
	{
		setFacetKind(8);
	}
}
