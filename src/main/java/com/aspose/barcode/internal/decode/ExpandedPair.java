/*
 * Extends a decoded candidate with the pixel endpoints of its eight elements, its total width and
 * its width per module, plus a selector that keeps the heavier of two candidates.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.drawing3.IntPoint;

class ExpandedPair extends DataPair
{
	public IntPoint leftEdge = IntPoint.empty.copy();
	public IntPoint rightEdge = IntPoint.empty.copy();
	public float width = 0;
	public float moduleWidth = 0;
	
	public ExpandedPair(DataPair basicPair, IntPoint from, IntPoint to)
	{
		super(basicPair);
		
		from.copyTo(this.leftEdge);
		to.copyTo(this.rightEdge);
		
		// Width counts both endpoint pixels: a distance of 33 gives width 34 and, over 17 modules,
		// a module width of 2.
		float barWidth = (float)GeometryUtils.distance(this.leftEdge, this.rightEdge);
		this.width = barWidth + 1;
		this.moduleWidth = this.width/(float)Rss14Scanner.modulesTotal;
	}
	
	public static ExpandedPair pickBetterExpanded(ExpandedPair a, ExpandedPair b)
	{
		if ((null == a) && (null == b))
		{
			return null;
		}
		
		if ((null == a) || (null == b))
		{
			if (null != a)
			{
			    return a;
			}
			else
			if (null != b)
			{
			    return b;
			}
		}
		
		float aWeight = a.weight;
		float bWeight = b.weight;
		
		// Ties keep a.
		if (bWeight <= aWeight)
		{
			return a;
		}
		else
		{
			return b;
		}
	}
}
