/*
 * A ScanElement that also carries a list of sample points and keeps them in copies made by copy2.
 */
package com.aspose.barcode.internal.locator;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.ScanElement;

class ExtendedBlock extends ScanElement
{
	/**
	 * RowCandidateFinder fills six: the start point, the starts of runs 1 to 4, and the end point.
	 */
	public ObjectList<IntPoint> samples = new ObjectList<IntPoint>();
	
	public ExtendedBlock(ScanElement src)
	{
		super(src);
	}
	
	public ExtendedBlock(ExtendedBlock other)
	{
		super(other);
		this.samples = new ObjectList<IntPoint>(other.samples);
	}
	
	ScanElement copy2()
	{
		return new ExtendedBlock(this);
	}

}
