package com.aspose.barcode.internal.locator;

import com.aspose.barcode.internal.grouping.ScanSettings;

class DefaultScanSettings extends ScanSettings 
{
	public DefaultScanSettings()
	{
		minRatio = 0.5F;
		maxRatio = 2.5F;
		maxWidth = 5.0F;
		
		tolerance = 0.11F;
        tiltTolerance = 0.11F;
        edgeRatio = 0.5F;
        stepSize = 3.0F;
        maxAngle = (float)(Math.PI / 2);
        // Marks fields that have not been set yet.
        unsetValue = -1.0f;
        sharpness = 1.5f;
        scale = 1.5;
	}
}
