package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.ScanElement;

public class PatternCandidate extends ScanElement 
{
	public IntPoint startPoint2 = IntPoint.empty.copy();
	public IntPoint endPoint2 = IntPoint.empty.copy();

	public PatternCandidate(ScanElement patternCandidate, IntPoint pStart, IntPoint pEnd)
	{
		super(patternCandidate);
		// The points are copied into this candidate's own fields, so later changes to pStart or
		// pEnd do not reach it.
		pStart.copyTo(this.startPoint2);
		pEnd.copyTo(this.endPoint2);
	}
	
	@Override
	public ScanElement copy() {
		return new PatternCandidate(this);
	}
	public PatternCandidate(PatternCandidate other)
	{
		super(other);
		
		// The copy shares the same IntPoint instances as the source, so changing a point in one
		// candidate also changes it in the copy.
		this.startPoint2 = other.startPoint2;
		this.endPoint2 = other.endPoint2;
	}

}
