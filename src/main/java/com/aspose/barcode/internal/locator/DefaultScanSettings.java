/*
 * Fills the inherited grouping parameters with fixed defaults in the constructor.
 */
package com.aspose.barcode.internal.locator;

import com.aspose.barcode.internal.grouping.ScanElementGrouper;

class DefaultScanSettings extends ScanElementGrouper.GroupingParams 
{
	public DefaultScanSettings()
	{
		sizeScale = 0.5F;
		minSize = 2.5F;
		maxSize = 5.0F;
		
		aspectRatioTolerance = 0.11F;
        baseRatioTolerance = 0.11F;
        aspectAbsTolerance = 0.5F;
        aspectAbsToleranceStrict = 3.0F;
        // Math.PI / 2 is a quarter turn in radians.
        maxAngleDiff = (float)(Math.PI / 2);
        spacingScale = -1.0f;
        maxSpacing = 1.5f;
        lineTolerance = 1.5;
	}
}
