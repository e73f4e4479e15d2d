package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.internal.grouping.ScanElementGrouper;

class DefaultDetectorParams extends ScanElementGrouper.GroupingParams
{
	public DefaultDetectorParams()
	{
		super();
		sizeScale = 0.5f;
		minSize = 2.5f;
		maxSize = 5.0f;
		aspectRatioTolerance = 0.6f;
		baseRatioTolerance = 0.6f;
		aspectAbsTolerance = 0.5f;
		aspectAbsToleranceStrict = 30.0f;
		// This value is in radians (about 45 degrees).
		maxAngleDiff = (float)(Math.PI / 4.0);
		// A negative value marks the spacing scale as not set.
		spacingScale = -1.0f;
		maxSpacing = 1.5f;
		lineTolerance = 1.5d;
	}
}
