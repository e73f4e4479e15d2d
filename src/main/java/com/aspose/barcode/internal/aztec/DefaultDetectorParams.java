package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.internal.grouping.PatternGrouping;

class DefaultDetectorParams extends PatternGrouping.Parameters
{
	public DefaultDetectorParams()
	{
		super();
		minSizeRatio = 0.5f;
		maxSizeRatio = 2.5f;
		maxDistanceRatio = 5.0f;
		minSimilarity = 0.6f;
		minAlignment = 0.6f;
		sizeTolerance = 0.5f;
		maxAngleDegrees = 30.0f;
		// This value is in radians (about 45 degrees), while maxAngleDegrees is in degrees.
		angleTolerance = (float)(Math.PI / 4.0);
		// A negative limit is passed through as is; its meaning depends on PatternGrouping.
		searchLimit = -1.0f;
		spacingFactor = 1.5f;
		distanceFactor = 1.5d;
	}
}
